/*
 * Builds one of a fixed set of values, chosen by the index given at construction. The values
 * include compiled regexes, a UTC timestamp formatter, key-code lookup tables, reflectively loaded
 * module and package lists, a coroutine scope, a background handler and results of other calls.
 * Nothing is cached, so every invoke builds its result again. Indices 7 and 12 throw instead of
 * returning, and any index no branch matches, negatives included, falls to the last branch.
 * Because the class is a function type, an instance can be passed anywhere a no-argument supplier
 * is expected.
 */
package app.providers

import E1.e_2
import G6.f_2
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.UiThreadUtil
import expo.modules.core.interfaces.Package
import expo.modules.kotlin.ModulesProvider
import expo.modules.notifications.notifications.channels.AndroidXNotificationsChannelsProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ValueSupplier(val index: Int) : () -> Any? {

    /**
     * Each branch creates a fresh object, so two calls with index 18 start two separate threads,
     * and index 1 recompiles its pattern on every call.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                e_2()
            }
            1 -> {
                // Matches one parameter after a semicolon, with the value either a bare token or
                // quoted; for ; charset="utf-8" group 1 is charset and group 3 is utf-8, while
                // group 2 holds an unquoted value. The whole name and value part is optional, so a
                // lone semicolon also matches.
                Pattern.compile(";\\s*(?:\\s*([a-zA-Z0-9-!#\$%&'*+.^_`{|}~]+)\\s*=\\s*(?:([a-zA-Z0-9-!#\$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?\\s*")
            }
            2 -> {
                // Stays null when the reflective construction or the cast fails, so whoever uses
                // this branch must handle a null provider.
                var provider: ModulesProvider? = null
                try {
                    // The generated package list is instantiated reflectively
                    val instance = i6.c_2::class.java.getConstructor().newInstance()
                    provider = instance as ModulesProvider
                } catch (e: Exception) {
                    Log.e("ExpoModulesHelper", "Couldn't get expo modules list.", e)
                }
                provider
            }
            3 -> {
                // Splits on a dash, slash or space; splitting a-b/c d gives four parts.
                Pattern.compile("[-/ ]")
            }
            4 -> {
                emptyMap<Any?, Any?>()
            }
            5 -> {
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                // Without this the formatter would print device local time while the pattern still
                // appends a literal Z, so the suffix would not match the zone used.
                format.timeZone = TimeZone.getTimeZone("GMT")
                format
            }
            6 -> {
                emptyMap<Any?, Any?>()
            }
            7 -> {
                // This branch always throws, so no value is ever returned for index 7; index 12
                // behaves the same way.
                throw IllegalStateException("CT type can't be obtain as KType")
            }
            8 -> {
                J.c_2(12)
            }
            9 -> {
                UiThreadUtil.a()
            }
            10 -> {
                AndroidXNotificationsChannelsProvider.a()
            }
            11 -> {
                // The result is a one-entry map from the name DebuggingOverlay to a view manager
                // spec.
                val spec = ModuleSpec.viewManagerSpec(f2.d_2(0))
                mapOf(Pair("DebuggingOverlay", spec))
            }
            12 -> {
                throw IllegalStateException("Star projection doesn't have type")
            }
            13 -> {
                "[RNScreens] ReactContext missing in onHostResume! This should not happen."
            }
            14 -> {
                var list: List<*>
                try {
                    // The generated package list is looked up reflectively
                    @Suppress("UNCHECKED_CAST")
                    val packages = i6.c_2::class.java.getMethod("getPackageList").invoke(null) as List<Package>
                    list = packages.sortedWith(f_2(5))
                } catch (e: Exception) {
                    Log.e("ExpoModulesPackage", "Couldn't get expo package list.", e)
                    // A failed lookup is logged and replaced with an empty list instead of being thrown.
                    list = emptyList<Package>()
                }
                list
            }
            15 -> {
                // No Job is passed, so the CoroutineScope factory adds one; cancelling this scope
                // cancels every coroutine launched from it.
                CoroutineScope(Dispatchers.Default)
            }
            16 -> {
                // Android key codes mapped to key code names
                val pairs = arrayOf(
                    Pair(29, "KeyA"),
                    Pair(30, "KeyB"),
                    Pair(31, "KeyC"),
                    Pair(32, "KeyD"),
                    Pair(33, "KeyE"),
                    Pair(34, "KeyF"),
                    Pair(35, "KeyG"),
                    Pair(36, "KeyH"),
                    Pair(37, "KeyI"),
                    Pair(38, "KeyJ"),
                    Pair(39, "KeyK"),
                    Pair(40, "KeyL"),
                    Pair(41, "KeyM"),
                    Pair(42, "KeyN"),
                    Pair(43, "KeyO"),
                    Pair(44, "KeyP"),
                    Pair(45, "KeyQ"),
                    Pair(46, "KeyR"),
                    Pair(47, "KeyS"),
                    Pair(48, "KeyT"),
                    Pair(49, "KeyU"),
                    Pair(50, "KeyV"),
                    Pair(51, "KeyW"),
                    Pair(52, "KeyX"),
                    Pair(53, "KeyY"),
                    Pair(54, "KeyZ"),
                    Pair(7, "Digit0"),
                    Pair(8, "Digit1"),
                    Pair(9, "Digit2"),
                    Pair(10, "Digit3"),
                    Pair(11, "Digit4"),
                    Pair(12, "Digit5"),
                    Pair(13, "Digit6"),
                    Pair(14, "Digit7"),
                    Pair(15, "Digit8"),
                    Pair(16, "Digit9"),
                    Pair(66, "Enter"),
                    Pair(62, "Space"),
                    Pair(61, "Tab"),
                    Pair(67, "Backspace"),
                    Pair(111, "Escape"),
                    Pair(59, "ShiftLeft"),
                    Pair(60, "ShiftRight"),
                    Pair(113, "ControlLeft"),
                    Pair(114, "ControlRight"),
                    Pair(57, "AltLeft"),
                    Pair(58, "AltRight"),
                    Pair(117, "MetaLeft"),
                    Pair(118, "MetaRight"),
                    Pair(19, "ArrowUp"),
                    Pair(20, "ArrowDown"),
                    Pair(21, "ArrowLeft"),
                    Pair(22, "ArrowRight"),
                    Pair(23, "Enter")
                )
                // No key repeats, so no entry is overwritten; both 66 and 23 give Enter, so
                // looking a code up by its name is not one-to-one.
                mapOf(*pairs)
            }
            17 -> {
                // Android key codes mapped to key values
                val pairs = arrayOf(
                    Pair(66, "Enter"),
                    Pair(23, "Enter"),
                    Pair(62, " "),
                    Pair(61, "Tab"),
                    Pair(67, "Backspace"),
                    Pair(111, "Escape"),
                    Pair(59, "Shift"),
                    Pair(60, "Shift"),
                    Pair(113, "Control"),
                    Pair(114, "Control"),
                    Pair(57, "Alt"),
                    Pair(58, "Alt"),
                    Pair(117, "Meta"),
                    Pair(118, "Meta"),
                    Pair(19, "ArrowUp"),
                    Pair(20, "ArrowDown"),
                    Pair(21, "ArrowLeft"),
                    Pair(22, "ArrowRight")
                )
                // Unlike the table above, left and right modifier keys share one value, for
                // example 59 and 60 both give Shift, and 62 gives a single space character.
                mapOf(*pairs)
            }
            18 -> {
                val thread = HandlerThread("FrescoAnimationWorker")
                // The thread must be started before its looper is read, because the looper of a
                // HandlerThread that has not been started is null. Nothing here quits the thread.
                thread.start()
                Handler(thread.looper)
            }
            else -> {
                y2.b_2()
            }
        }
    }

    /**
     * The two arguments are not stored; every instance built this way has index 4, so invoke
     * returns an empty map.
     */
    constructor(first: N1.d_2, second: N1.c_2) : this(4)
}
