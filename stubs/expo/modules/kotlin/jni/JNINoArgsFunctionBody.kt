// Stand-in for Expo's JNINoArgsFunctionBody.
package expo.modules.kotlin.jni

fun interface JNINoArgsFunctionBody {
    fun invoke(): Any?
}
