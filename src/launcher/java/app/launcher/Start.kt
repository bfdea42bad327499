// The start command: boots Robolectric (the Android host), starts MainActivity and feeds it standard input.
package app.launcher

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // Running Console under JUnit lets RobolectricTestRunner build the Android environment
        // before any app code runs.
        val result = JUnitCore().run(Console::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // Exits with 0 only when nothing failed, and each failure's trace goes to standard error
        // first.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneMediaPlayer::class, PhoneMediaRecorder::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Console {
    @Test
    fun run() {
        val session = Session(::println)
        // Lines go to the session one by one until input ends; end() closes the activity unless
        // destroy already did.
        System.`in`.bufferedReader().forEachLine(session::run)
        session.end()
    }
}
