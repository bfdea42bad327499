// Stand-in for Expo's JNIFunctionBody (a JS function body called with its arguments).
package expo.modules.kotlin.jni

fun interface JNIFunctionBody {
    fun invoke(args: Array<Any?>): Any?
}
