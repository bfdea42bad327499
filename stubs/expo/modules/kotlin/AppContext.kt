// Stand-in for Expo's AppContext: the host that registers modules, calls their functions with JS values and forwards lifecycle and events.
package expo.modules.kotlin

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.events.OnActivityResultPayload
import expo.modules.kotlin.exception.ArgumentCastException
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.InvalidArgsNumberException
import expo.modules.kotlin.exception.MethodNotFoundException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData

class AppContext(val reactContext: ReactApplicationContext?) {
    var currentActivity: Activity? = null

    // The JS side's listener: (module name, event name, body)
    var onEvent: (String, String, Map<String, Any?>?) -> Unit = { _, _, _ -> }

    // Module name -> the module and its definition, read once at registration
    val registry = LinkedHashMap<String, Pair<Module, ModuleDefinitionData>>()

    fun register(module: Module) {
        module.appContext = this
        val definition = module.definition()
        registry[definition.name] = module to definition
    }

    fun sendEvent(module: Module, name: String, body: Map<String, Any?>?) =
        onEvent(registry.entries.first { it.value.first === module }.key, name, body)

    // args are JS values (String, Double, Boolean, null, Map, List); MAIN bodies run on the main looper, others right away.
    fun callFunction(moduleName: String, functionName: String, args: List<Any?>, promise: Promise) {
        val function = registry[moduleName]?.second?.functions?.get(functionName)
            ?: return promise.reject(MethodNotFoundException("$moduleName.$functionName"))
        val call = {
            try {
                // Counts must match exactly here, while Expo also accepts calls that leave out
                // trailing optional arguments.
                if (args.size != function.argTypes.size) throw InvalidArgsNumberException(args.size, function.argTypes.size)
                val result = function.body(Array(args.size) { convert(args[it], function.argTypes[it], it) }, promise)
                if (!function.takesPromise) promise.resolve(if (result == Unit) null else result)
            } catch (e: CodedException) {
                promise.reject(e)
            } catch (e: Throwable) {
                promise.reject(UnexpectedException(e))
            }
        }
        if (function.queue == Queues.MAIN) Handler(Looper.getMainLooper()).post { call() } else call()
    }

    /**
     * Only instance checks and Double or Int narrowing here, while Expo's type converters also
     * build records, enums and other types from JS values.
     */
    private fun convert(value: Any?, type: Class<*>, index: Int): Any? = when {
        value == null || type.isInstance(value) -> value
        value is Number && type == java.lang.Double::class.java -> value.toDouble()
        value is Number && type == java.lang.Integer::class.java -> value.toInt()
        else -> throw ArgumentCastException(index, type, value)
    }

    fun onHostResume(activity: Activity) {
        currentActivity = activity
        definitions().forEach { it.onForeground?.invoke() }
    }

    fun onHostPause() = definitions().forEach { it.onBackground?.invoke() }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        definitions().forEach { it.onActivityResult?.invoke(activity, OnActivityResultPayload(requestCode, resultCode, data)) }

    fun onHostDestroy() {
        definitions().forEach { it.onDestroy?.invoke() }
        currentActivity = null
    }

    private fun definitions() = registry.values.map { it.second }
}
