// Stand-in for Expo's log handlers: by category to Logcat, or appended to the updates log file in a directory.
package N6

import android.util.Log
import java.io.File

class f_2 private constructor(private val category: String, private val file: File?) {
    constructor(category: String) : this(category, null)

    constructor(filesDirectory: File) : this("dev.expo.updates", File(filesDirectory, "dev.expo.updates.log"))

    fun log(type: v6.a_2, message: String, cause: Throwable?) {
        if (file == null) {
            Log.println(type.priority, category, if (cause == null) message else message + "\n" + Log.getStackTraceString(cause))
        } else synchronized(f_2::class.java) {
            file.appendText(message + "\n")
        }
    }
}
