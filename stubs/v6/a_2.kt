// Stand-in for Expo's LogType (f = the level name written into log entries).
package v6

import android.util.Log

enum class a_2(@JvmField val f: String, @JvmField val priority: Int) {
    Debug("debug", Log.DEBUG),
    Info("info", Log.INFO),
    Warn("warn", Log.WARN),
    Error("error", Log.ERROR)
}
