package app.audio

import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

@RunWith(RobolectricTestRunner::class)
class AudioModuleLoadTest {

    @Test
    fun loadResolvesOncePreparedThenPlayStarts() {
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(1000, 0) }
        val module = AudioModule()
        module.appContext = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication())) { _, _, _ -> }
        val functions = module.definition().functions
        val settled = ArrayList<Any?>()
        val promise = object : Promise {
            override fun resolve(value: Any?) { settled.add("resolved") }
            override fun reject(code: String, message: String?, cause: Throwable?) { settled.add(code) }
        }

        functions.getValue("load").body(arrayOf("a", "file:///sdcard/beep.wav", false, 1.0, false), promise)
        assertEquals(false, functions.getValue("play").body(arrayOf("a"), promise))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("resolved"), settled)
        assertEquals(true, functions.getValue("play").body(arrayOf("a"), promise))
        assertTrue(module.players.getValue("a").player.isPlaying)
    }
}
