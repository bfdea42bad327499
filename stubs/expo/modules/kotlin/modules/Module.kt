// Stand-in for Expo's Module and its definition DSL: records each function and lifecycle block for a host to call.
package expo.modules.kotlin.modules

import android.app.Activity
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.events.OnActivityResultPayload
import expo.modules.kotlin.functions.AsyncFunctionComponent

abstract class Module {
    lateinit var appContext: AppContext

    fun sendEvent(name: String, body: Map<String, Any?>?) = appContext.sendEvent(this, name, body)

    abstract fun definition(): ModuleDefinitionData
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block).build()

class ModuleDefinitionData(
    val name: String,
    val events: List<String>,
    val functions: Map<String, AsyncFunctionComponent>,
    val onActivityResult: ((Activity, OnActivityResultPayload) -> Unit)?,
    val onBackground: (() -> Unit)?,
    val onForeground: (() -> Unit)?,
    val onDestroy: (() -> Unit)?,
)

// Typed bodies are wrapped into (args, promise) -> result; args arrive converted to argTypes.
@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionBuilder {
    // With no Name call the module is named by the empty string here, whereas Expo's builder falls
    // back to the module class's simple name.
    private var name = ""
    private var events = emptyList<String>()
    private val functions = LinkedHashMap<String, AsyncFunctionComponent>()
    private var onActivityResult: ((Activity, OnActivityResultPayload) -> Unit)? = null
    private var onBackground: (() -> Unit)? = null
    private var onForeground: (() -> Unit)? = null
    private var onDestroy: (() -> Unit)? = null

    fun Name(name: String) { this.name = name }

    fun Events(vararg events: String) { this.events = events.toList() }

    @PublishedApi
    internal fun add(name: String, argTypes: List<Class<*>>, takesPromise: Boolean, body: (Array<out Any?>, Promise) -> Any?) =
        AsyncFunctionComponent(name, argTypes, takesPromise, body).also { functions[name] = it }

    @JvmName("AsyncFunctionWithoutArgs")
    fun AsyncFunction(name: String, body: () -> Any?) = add(name, emptyList(), false) { _, _ -> body() }

    inline fun <reified P0, R> AsyncFunction(name: String, noinline body: (P0) -> R) =
        add(name, listOf(P0::class.java), false) { a, _ -> body(a[0] as P0) }

    inline fun <reified P0, reified P1, R> AsyncFunction(name: String, noinline body: (P0, P1) -> R) =
        add(name, listOf(P0::class.java, P1::class.java), false) { a, _ -> body(a[0] as P0, a[1] as P1) }

    @JvmName("AsyncFunctionWithPromise")
    inline fun <reified P0, R> AsyncFunction(name: String, noinline body: (P0, Promise) -> R) =
        add(name, listOf(P0::class.java), true) { a, p -> body(a[0] as P0, p) }

    @JvmName("AsyncFunctionWithPromise")
    inline fun <reified P0, reified P1, reified P2, reified P3, reified P4, R> AsyncFunction(
        name: String,
        noinline body: (P0, P1, P2, P3, P4, Promise) -> R,
    ) = add(name, listOf(P0::class.java, P1::class.java, P2::class.java, P3::class.java, P4::class.java), true) { a, p ->
        body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, p)
    }

    fun OnActivityResult(body: (Activity, OnActivityResultPayload) -> Unit) { onActivityResult = body }

    fun OnActivityEntersBackground(body: () -> Unit) { onBackground = body }

    fun OnActivityEntersForeground(body: () -> Unit) { onForeground = body }

    fun OnDestroy(body: () -> Unit) { onDestroy = body }

    fun build() = ModuleDefinitionData(name, events, functions, onActivityResult, onBackground, onForeground, onDestroy)
}
