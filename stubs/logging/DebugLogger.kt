// Stand-in for Fresco/React Native's FLog, writing to Logcat.
package logging

import android.util.Log

object DebugLogger {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** Warning with a String.format message. */
    @JvmStatic
    fun s(tag: String, format: String, vararg args: Any?) {
        Log.w(tag, String.format(null, format, *args))
    }
}
