/*
 * Checks the LiteMedia module by feeding Session the same text lines the start command reads. Each
 * test compares the printed lines and the shadow state of players, recorders, audio focus and the
 * media store. The Session is built on first use, which installs Phone and so clears its player
 * and recorder lists. Because of that, player always means the first player made in the current
 * test. Helpers write a one-second WAV, noisy images and an EXIF-rotated JPEG into the app's files
 * directory as inputs.
 */
package app.audio

import android.Manifest
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.util.Base64
import app.launcher.Phone
import app.launcher.PhoneMediaPlayer
import app.launcher.PhoneMediaRecorder
import app.launcher.Session
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowMediaRecorder
import permissions.PermissionException
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.reflect.KType

// Every function of the LiteMedia module, run as the start command runs it: lines of JS calls and phone actions
// through MainActivity and the Expo host.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneMediaPlayer::class, PhoneMediaRecorder::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiteMediaTest {
    private val out = ArrayList<String>()
    /**
     * Built on the first run call and kept for the whole test; javaPiecesWorkOnTheLiveModule reads
     * its host after that call.
     */
    private val session by lazy { Session(out::add) }
    private val app get() = RuntimeEnvironment.getApplication()
    private val wav by lazy { wav() }
    private val player get() = Phone.players[0]
    private val focusHeld get() = Phone.focusListener(app) != null

    /**
     * Returns only what these lines printed, because out is cleared first; later appends by events
     * still land in out.
     */
    private fun run(vararg lines: String): List<String> {
        out.clear()
        lines.forEach(session::run)
        return out.toList()
    }

    /**
     * A load call whose three trailing arguments are fixed; uri defaults to the beep file as a
     * file URI.
     */
    private fun load(id: String, uri: String = "file://$wav") = """LiteMedia.load ["$id", "$uri", false, 1, false]"""

    /**
     * Strings are quoted and other values are printed as they are; for example, call("setVolume",
     * "a", 0.8) gives LiteMedia.setVolume ["a",0.8].
     */
    private fun call(function: String, vararg args: Any) = "LiteMedia.$function " + args.joinToString(",", "[", "]") { if (it is String) "\"$it\"" else "$it" }

    /**
     * value must already be rendered text, so string results are passed with their quotes, as in
     * "\"$entry\"".
     */
    private fun resolved(function: String, value: Any?) = "LiteMedia.$function resolved $value"

    private val interrupted = """event LiteMedia.onInterrupted {"id":"a"}"""

    @Test
    fun loadResolvesOncePreparedRejectsABadDataUriAndReplacesThePlayer() {
        val dataUri = "data:audio/wav;base64," + Base64.encodeToString(wav.readBytes(), Base64.NO_WRAP)
        // The data:abc load rejects at once, while the two good loads resolve only after wait 20
        // covers the 20 ms preparation, so the rejection prints first.
        assertEquals(
            listOf("LiteMedia.load rejected ERR_LOAD: Could not load the audio", resolved("load", null), resolved("load", null)),
            run(load("a"), load("b", dataUri), load("c", "data:abc"), "wait 20"),
        )
        // The decoded data URI becomes exactly one file under cache/Audio, holding the WAV's bytes
        // unchanged.
        assertArrayEquals(wav.readBytes(), File(app.cacheDir, "Audio").listFiles()!!.single().readBytes())
        val first = player
        // Loading id a again ends the player the first load made.
        assertEquals(listOf(resolved("load", null)), run(load("a"), "wait 20"))
        assertEquals(State.END, first.state)
    }

    @Test
    fun playAndReplayStartOnlyAPreparedPlayer() {
        // play resolves false before preparation and for an unknown id, and true once the player
        // is prepared; replay after 300 ms starts again from position 0.
        assertEquals(
            listOf(resolved("play", false), resolved("load", null), resolved("play", true), resolved("play", false), resolved("replay", true)),
            run(load("a"), call("play", "a"), "wait 20", call("play", "a"), call("play", "zzz"), "wait 300", call("replay", "a")),
        )
        assertEquals(State.STARTED, player.state)
        assertEquals(0, player.currentPositionRaw)
    }

    @Test
    fun pauseGivesFocusUpOnceNothingPlays() {
        // Player a is paused while b still plays, so focus stays held until b is paused too.
        run(load("a"), load("b"), "wait 20", call("play", "a"), call("play", "b"), call("pause", "a"))
        assertEquals(State.PAUSED, player.state)
        assertTrue(focusHeld)
        run(call("pause", "b"))
        assertFalse(focusHeld)
    }

    @Test
    fun setVolumeOnADuckedPlayerPlaysAtAFifth() {
        // Worked example: 0.8 unducked plays at 0.8, and after a duck 0.5 plays at 0.5 / 5 = 0.1.
        run(load("a"), "wait 20", call("play", "a"), call("setVolume", "a", 0.8))
        assertEquals(0.8f, player.leftVolume)
        run("focus duck", call("setVolume", "a", 0.5))
        assertEquals(0.1f, player.leftVolume, 1e-6f)
    }

    @Test
    fun unloadReleasesThePlayerAndDeletesTheDataUriFile() {
        run(load("a", "data:audio/wav;base64," + Base64.encodeToString(wav.readBytes(), Base64.NO_WRAP)), "wait 20")
        val cached = File(app.cacheDir, "Audio").listFiles()!!.single()
        // After unload the id is gone, so play resolves false.
        assertEquals(listOf(resolved("unload", null), resolved("play", false)), run(call("unload", "a"), call("play", "a")))
        assertEquals(State.END, player.state)
        assertFalse(cached.exists())
    }

    @Test
    fun focusChangesDuckUnduckAndPauseThePlayers() {
        // Ducking at volume 1 gives 1 / 5 = 0.2, and gain restores 1.
        run(load("a"), "wait 20", call("play", "a"), "focus duck")
        assertEquals(0.2f, player.leftVolume, 1e-6f)
        run("focus gain")
        assertEquals(1f, player.leftVolume)
        // A transient loss interrupts but keeps focus, while a full loss interrupts, pauses and
        // gives focus up.
        assertEquals(listOf(interrupted), run("focus transient"))
        assertTrue(focusHeld)
        assertEquals(listOf(resolved("play", true), interrupted), run(call("play", "a"), "focus loss"))
        assertEquals(State.PAUSED, player.state)
        assertFalse(focusHeld)
    }

    @Test
    fun endOfPlaybackAndAnUnplayableFileSendEventsAndRejectTheLoad() {
        val notes = File(app.filesDir, "notes.txt").apply { writeText("not a sound") }
        assertEquals(
            listOf(
                """event LiteMedia.onEnd {"id":"a"}""",
                """event LiteMedia.onError {"id":"b","message":"MediaPlayer error 1/-1010"}""",
                "LiteMedia.load rejected ERR_LOAD: Could not load the audio",
            ),
            run(load("a"), "wait 20", call("play", "a"), "wait 1000", load("b", "file://$notes"), "wait 20").drop(2),
        )
        assertFalse(focusHeld)
    }

    @Test
    fun recordingReturnsTheHeardBytesAndCancelDropsIt() {
        // 5 ms of the microphone's 8000 bytes a second
        val heard = Base64.encodeToString(wav.readBytes().copyOfRange(44, 84), Base64.NO_WRAP)
        // Data starts after the 44-byte header, and stop keeps 5 ms × 8000 / 1000 = 40 bytes;
        // stopping before any start rejects first.
        assertEquals(
            listOf("LiteMedia.stopRecording rejected ERR_CODED: No active recording", resolved("startRecording", null), resolved("stopRecording", "\"$heard\"")),
            run(call("stopRecording"), "mic $wav", call("startRecording"), "wait 5", call("stopRecording")),
        )
        run(call("startRecording"), "wait 5")
        // The recorder made by the second start; cancel releases it and deletes its output file.
        val recorder = Phone.recorders[1]
        run(call("cancelRecording"))
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        assertFalse(File(recorder.outputPath).exists())
    }

    @Test
    fun pickImageReturnsTheImageTurnedAndEncoded() {
        val png = image("red.png", 10, 20, Bitmap.CompressFormat.PNG)
        val jpeg = rotatedJpeg()
        val lines = run(
            call("pickImage", 1), call("pickImage", 1), "answer $png", call("pickImage", 0.9), "answer $jpeg",
            call("pickImage", 0.1), "answer $jpeg", call("pickImage", 1), "cancel", call("pickImage", 1), "answer ${wav.path}",
            "destroy", call("pickImage", 1),
        )
        // The first pickImage opens the picker, and a second one while that request is unanswered
        // is rejected without opening anything.
        val opened = "phone: opened android.intent.action.GET_CONTENT image/* for result 4101"
        assertEquals(listOf(opened, "LiteMedia.pickImage rejected ERR_PICKER: Another image pick was started", opened), lines.take(3))
        // The three resolved picks, in order, are the PNG at quality 1 and the JPEG at 0.9 and at
        // 0.1.
        val (fromPng, fine, coarse) = lines.filter { it.startsWith("LiteMedia.pickImage resolved {") }.map { JSONObject(it.substringAfter("resolved ")) }
        assertEquals(listOf("image/png", 10, 20), listOf(fromPng["mimeType"], fromPng["width"], fromPng["height"]))
        assertEquals(0x89.toByte(), Base64.decode(fromPng.getString("base64"), 0)[0])
        // The 30x10 JPEG with orientation 6 comes back 10 wide and 30 high.
        assertEquals(listOf("image/jpeg", 10, 30), listOf(fine["mimeType"], fine["width"], fine["height"]))
        // The image is noise, so the lower quality gives a visibly shorter encoding.
        assertTrue(fine.getString("base64").length > coarse.getString("base64").length)
        assertTrue(File(Uri.parse(fine.getString("uri")).path!!).isFile)
        // Cancel resolves null, an answered WAV rejects as not an image, and after destroy no
        // activity can open the picker.
        assertEquals(
            listOf(resolved("pickImage", null), "LiteMedia.pickImage rejected ERR_PICKER: Not an image", "LiteMedia.pickImage rejected ERR_PICKER: No activity to open the image picker"),
            lines.filter { it.startsWith("LiteMedia") }.takeLast(3),
        )
    }

    @Test
    fun saveImageToGalleryWritesAPendingEntryThenShowsIt() {
        val png = image("red.png", 10, 20, Bitmap.CompressFormat.PNG)
        val lines = run(call("saveImageToGallery", "file://$png", "Trips"), call("saveImageToGallery", "file:///missing.png", "Trips"))
        val entry = "content://media/external/images/media/1"
        assertEquals(resolved("saveImageToGallery", "\"$entry\""), lines[0])
        assertTrue(lines[1].startsWith("LiteMedia.saveImageToGallery rejected ERR_UNEXPECTED: java.io.FileNotFoundException"))
        val inserted = shadowOf(app.contentResolver).insertStatements[0].contentValues
        // The insert carries Pictures/Trips and is_pending 1, and the later update sets is_pending
        // to 0, which shows the entry.
        assertEquals(listOf("Pictures/Trips", 1), listOf(inserted.getAsString("relative_path"), inserted.getAsInteger("is_pending")))
        // Only id 1 exists, so the failed save of the missing file leaves no row.
        assertEquals(setOf(1L), Phone.mediaStore.rows.keys)
        assertEquals(0, Phone.mediaStore.rows.getValue(1).getAsInteger("is_pending"))
        assertArrayEquals(png.readBytes(), app.contentResolver.openInputStream(Uri.parse(entry))!!.readBytes())
    }

    @Test
    fun backgroundPausesForegroundUnducksAndDestroyReleasesAll() {
        run(load("a"), "wait 20", call("play", "a"), "focus duck")
        // Going to the background interrupts and pauses the playing, ducked player and gives focus
        // up.
        assertEquals(listOf(interrupted), run("background"))
        assertEquals(State.PAUSED, player.state)
        assertFalse(focusHeld)
        run("foreground")
        // Coming back to the foreground leaves the player paused but undoes the duck.
        assertEquals(listOf(State.PAUSED, 1f), listOf(player.state, player.leftVolume))
        // Destroy ends the player and releases the recorder started just before it.
        run("mic $wav", call("startRecording"), "destroy")
        assertEquals(State.END, player.state)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Phone.recorders[0].state)
        assertFalse(focusHeld)
    }

    @Test
    fun javaPiecesWorkOnTheLiveModule() {
        run(load("a"), "wait 20", "mic $wav")
        val module = session.host.registry.getValue("LiteMedia").first as AudioModule
        fun java(case: Int, vararg args: Any?) = AudioCommandHandler(module, case).invoke(args)
        // Case 0 with 3.0 leaves the volume at 1.
        java(0, "a", 3.0)
        assertEquals(1f, player.leftVolume)
        assertEquals(listOf(true, true, State.STARTED), listOf(java(3, "a"), java(4, "a"), player.state))
        AudioFocusListener(module).onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(0.2f, player.leftVolume, 1e-6f)
        // Completion reported directly to the module sends onEnd, which out.drop(1) finds after
        // the load line.
        CompletionListener(module, "a").onCompletion(module.players.getValue("a").player)
        java(5, "a")
        assertEquals(State.PAUSED, player.state)
        java(1, "a")
        // After case 1 ends the player, case 3 returns false for that id.
        assertEquals(listOf(State.END, false), listOf(player.state, java(3, "a")))
        assertEquals(listOf("""event LiteMedia.onEnd {"id":"a"}"""), out.drop(1))

        val png = image("red.png", 10, 20, Bitmap.CompressFormat.PNG)
        // Case 2 saves into the gallery under a Trips_<digits>.png name and refuses the folder
        // ../x.
        assertEquals("content://media/external/images/media/1", java(2, png.path, "Trips"))
        assertTrue(Phone.mediaStore.rows.getValue(1).getAsString("_display_name").matches(Regex("Trips_\\d+\\.png")))
        assertEquals("Invalid folder name", assertThrows(CodedException::class.java) { java(2, png.path, "../x") }.message)

        // Case 6 throws until RECORD_AUDIO is granted, then records in stereo at 128000 bits per
        // second.
        assertThrows(PermissionException::class.java) { java(6) }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        java(6)
        val recorder = Phone.recorders.last()
        assertEquals(listOf(2, 128000), listOf(recorder.audioChannels, recorder.audioEncodingBitRate))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        // 5 ms of the 8000-bytes-a-second microphone gives 40 bytes; a second stop with nothing
        // recording throws.
        assertEquals(40L, File(Uri.parse(java(7) as String).path!!).length())
        assertEquals("Not recording", assertThrows(CodedException::class.java) { java(7) }.message)
        java(6)
        java(8)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Phone.recorders.last().state)

        val picked = ArrayList<Any?>()
        // ImageLoadTask is run directly on a media store URI and resolves once with a map whose
        // height is 20.
        ImageLoadTask(object : Promise {
            override fun resolve(value: Any?) { picked += value }
            override fun reject(code: String, message: String?, cause: Throwable?) { picked += message }
        }, module, Phone.mediaStore.add(png), 1.0).run()
        assertEquals(20, (picked.single() as Map<*, *>)["height"])

        val types = listOf(String::class, Double::class, Boolean::class)
        // TypeSupplier kinds 0 to 13 map to classifiers by index into types, where 0 is String, 1
        // is Double and 2 is Boolean.
        assertEquals(listOf(0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 2, 1).map(types::get), (0..13).map { (TypeSupplier(it).invoke() as KType).classifier })
    }

    // 1 s of an 8 kHz, 8-bit mono tone
    private fun wav() = File(app.filesDir, "beep.wav").apply {
        // Samples swing up to 100 around the 8-bit midpoint 128, so sample 0 is exactly 128.
        val data = ByteArray(8000) { (128 + 100 * kotlin.math.sin(it / 3.0)).toInt().toByte() }
        // The RIFF size counts everything after its own field, 36 + 8000. The fmt chunk at offset
        // 12 puts the byte rate 8000 at offset 28, where Wav.read reads it.
        val head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + data.size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data.size)
        writeBytes(head.array() + data)
    }

    // Noise, so that JPEG quality shows in the size
    private fun image(name: String, width: Int, height: Int, format: Bitmap.CompressFormat) = File(app.filesDir, name).apply {
        // Each index times a fixed multiplier scatters the colours, and or-ing 0xFF000000 makes
        // every pixel opaque.
        val colors = IntArray(width * height) { it * -1640531535 or 0xFF000000.toInt() }
        outputStream().use { Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888).compress(format, 100, it) }
    }

    // A 30x10 JPEG whose EXIF orientation (6) turns it a quarter
    private fun rotatedJpeg() = image("photo.jpg", 30, 10, Bitmap.CompressFormat.JPEG).apply {
        val jpeg = readBytes()
        val exif = byteArrayOf(-1, -31, 0, 34) + "Exif\u0000\u0000MM".toByteArray() +
            byteArrayOf(0, 42, 0, 0, 0, 8, 0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0)
        // Splices the EXIF block in after the first two bytes, the JPEG start marker, so readers
        // meet it before the image data.
        writeBytes(jpeg.copyOf(2) + exif + jpeg.copyOfRange(2, jpeg.size))
    }
}
