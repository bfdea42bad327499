/*
 * Bridges JS calls to Android media APIs: a map of MediaPlayer instances keyed by caller-chosen
 * ids, one MediaRecorder, the system image picker and a gallery writer. load prepares a player
 * asynchronously and settles its promise from the prepared or error listener; play, replay, pause,
 * setVolume and unload then act on the same map. Audio focus is one shared flag: play, replay and
 * startRecording request it, and pause, unload, completion, recording end and backgrounding hand
 * it back through releaseFocusIfIdle once nothing plays or records. The focus listener ducks or
 * pauses every player and emits onInterrupted. pickImage keeps its promise in a field until
 * OnActivityResult passes the picked uri to processImage.
 */
package app.audio

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.ExifInterface
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Native audio playback, recording and image picking module, exposed to JS as "LiteMedia".
 */
class AudioModule : Module() {

    // Map of audio IDs to their players (multiple can be active at once)
    @JvmField val players = HashMap<String, PlayerHolder>()
    // IDs of players whose load is still preparing
    @JvmField val activeIds = HashSet<String>()

    // MediaRecorder instance for recording
    @JvmField var mediaRecorder: MediaRecorder? = null
    // Output file for current recording
    @JvmField var recordingFile: File? = null

    /**
     * Kept on API 26+ so abandonAudioFocus can pass the same request object that was granted; null
     * while focus is not held or on older devices.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Set only from the grant result in requestAudioFocus and cleared in abandonAudioFocus, so
     * repeated requests and abandons are no-ops while the state already matches.
     */
    private var hasAudioFocus = false

    // Promise and JPEG quality of the image pick in progress
    private var pickPromise: Promise? = null
    /**
     * A 0.0-1.0 factor read by OnActivityResult and scaled to a JPEG quality in processImage, e.g.
     * 0.8 gives 80; PNG output ignores it.
     */
    private var pickQuality: Double = 1.0

    // Ducks players while another app speaks over them, pauses them when focus is lost
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            // Another app may play quietly over us: every player drops to a fifth of its volume
            // through applyVolume, without pausing.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                for (holder in players.values) {
                    holder.ducked = true
                    applyVolume(holder)
                }
            }
            // Regaining focus only restores full volume; players paused by a transient loss stay
            // paused until play is called again.
            AudioManager.AUDIOFOCUS_GAIN -> {
                for (holder in players.values) {
                    holder.ducked = false
                    applyVolume(holder)
                }
            }
            // Players that are actually playing are paused and reported; prepared but paused or
            // still-preparing players get no event.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                for ((id, holder) in players) {
                    if (isPreparedAndPlaying(holder)) {
                        holder.player.pause()
                        sendEvent("onInterrupted", mapOf("id" to id))
                    }
                }
                // Only a permanent loss gives the focus up here; after a transient loss
                // hasAudioFocus stays true, so a later play skips a new request.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    abandonAudioFocus()
                }
            }
        }
    }

    /**
     * Every player and recorder function runs on the main queue, so the listeners, which fire on
     * the main looper, and these functions do not touch the maps concurrently.
     */
    override fun definition() = ModuleDefinition {
        Name("LiteMedia")

        // onEnd and onError carry the player id; onError also carries the MediaPlayer what/extra
        // codes in its message.
        Events("onEnd", "onInterrupted", "onError")

        // Prepare a player so that play() can start it right away; resolves once it is prepared.
        AsyncFunction("load") { id: String, uri: String, loop: Boolean, volume: Double, speech: Boolean, promise: Promise ->
            removePlayer(id)
            // Reusing an id first releases the earlier player with that id, so the map holds at
            // most one player per id.
            try {
                // data: URIs are written to a cache file first
                val file = if (uri.startsWith("data:")) writeDataUriToFile(uri) else null
                // The holder goes into players and activeIds before prepareAsync, so the listeners
                // below can find the pending load by id.
                val player = MediaPlayer()
                val holder = PlayerHolder(player, volume.toFloat(), speech, file)
                players[id] = holder
                activeIds.add(id)

                // Attributes must be set before setDataSource; speech players use the speech
                // content type, which also drives the focus request in play.
                player.setAudioAttributes(audioAttributes(speech))
                if (file != null) {
                    player.setDataSource(file.absolutePath)
                } else {
                    player.setDataSource(reactContext, Uri.parse(uri))
                }
                // A looping player never reaches the completion listener, so it keeps focus until
                // it is paused or unloaded.
                player.isLooping = loop
                player.setOnPreparedListener {
                    // Removing the id from activeIds lets exactly one of the prepared and error
                    // listeners settle the promise; whichever runs second finds the id gone.
                    if (activeIds.remove(id)) {
                        // Marks the player startable; play, replay and isPreparedAndPlaying all
                        // refuse a holder without this flag.
                        holder.whenReady = true
                        applyVolume(holder)
                        promise.resolve(null)
                    }
                }
                player.setOnCompletionListener {
                    sendEvent("onEnd", mapOf("id" to id))
                    // Hands back focus when this was the last playing player and no recording is
                    // active.
                    releaseFocusIfIdle()
                }
                player.setOnErrorListener { _, what, extra ->
                    sendEvent("onError", mapOf("id" to id, "message" to "MediaPlayer error $what/$extra"))
                    // An error while preparing settles the load that is still waiting for it.
                    if (activeIds.remove(id)) {
                        promise.reject("ERR_LOAD", "Could not load the audio", null)
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and no onEnd follows onError.
                    true
                }
                // Preparation continues in the background; the promise settles in one of the
                // listeners above, not when this block returns.
                player.prepareAsync()
            } catch (e: Exception) {
                // setDataSource, a malformed data: URI or a failed cache write land here; the
                // half-built player and its cache file are dropped before rejecting.
                removePlayer(id)
                promise.reject("ERR_LOAD", "Could not load the audio", e)
            }
        }.runOnQueue(Queues.MAIN)

        // Play/start playback
        AsyncFunction("play") { id: String ->
            val holder = players[id] ?: return@AsyncFunction false
            // Resolves false rather than rejecting for an unknown id, an unprepared player, denied
            // focus or a player in the wrong state.
            if (!holder.whenReady) return@AsyncFunction false
            // Focus is taken before start so ducking and interruption reach this player; when
            // focus is already held the request returns true at once.
            if (!requestAudioFocus(holder.speech)) return@AsyncFunction false
            try {
                holder.player.start()
                true
            } catch (e: IllegalStateException) {
                false
            }
        }.runOnQueue(Queues.MAIN)

        // Restart playback from the beginning
        AsyncFunction("replay") { id: String ->
            val holder = players[id] ?: return@AsyncFunction false
            // Same guards as play; seeking to 0 on a prepared or completed player makes start
            // begin from the first sample.
            if (!holder.whenReady) return@AsyncFunction false
            if (!requestAudioFocus(holder.speech)) return@AsyncFunction false
            try {
                holder.player.seekTo(0)
                holder.player.start()
                true
            } catch (e: IllegalStateException) {
                false
            }
        }.runOnQueue(Queues.MAIN)

        // Pause playback
        AsyncFunction("pause") { id: String ->
            val holder = players[id] ?: return@AsyncFunction
            // Checking the playing state first avoids calling pause on a player that is not
            // playing; focus is then released if nothing else plays.
            if (isPreparedAndPlaying(holder)) {
                holder.player.pause()
            }
            releaseFocusIfIdle()
        }.runOnQueue(Queues.MAIN)

        // Set the volume of one player (0.0-1.0)
        AsyncFunction("setVolume") { id: String, volume: Double ->
            val holder = players[id] ?: return@AsyncFunction
            // The stored volume survives ducking: applyVolume derives the audible level from it
            // each time.
            holder.volume = volume.toFloat()
            applyVolume(holder)
        }.runOnQueue(Queues.MAIN)

        // Destroy player and free resources
        AsyncFunction("unload") { id: String ->
            removePlayer(id)
            // Focus is only released when the removed player was the last one playing.
            releaseFocusIfIdle()
        }.runOnQueue(Queues.MAIN)

        // ============ Recording Functions ============

        // Start audio recording
        AsyncFunction("startRecording") {
            // Already recording: drop the current one and start a new one
            stopAndReleaseRecorder()

            val context = reactContext
            // Recording asks for the speech (transient) gain; if a player already holds focus the
            // existing grant is reused.
            if (!requestAudioFocus(true)) {
                throw CodedException("Could not gain audio focus", null)
            }

            // Create temporary file
            val dir = File(context.cacheDir, "Audio")
            dir.mkdirs()
            val file = File(dir, "rec-${UUID.randomUUID()}.m4a")

            // The no-argument MediaRecorder constructor is deprecated on newer APIs but still
            // works, so the Context variant is not needed.
            @Suppress("DEPRECATION")
            val recorder = MediaRecorder()
            // The setters must run in this order (source, format, encoder, encoder settings,
            // output) before prepare; the settings give 44.1 kHz mono AAC at 96 kbit/s in an
            // MPEG-4 container.
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                recorder.setAudioEncodingBitRate(96000)
                recorder.setAudioSamplingRate(44100)
                recorder.setAudioChannels(1)
                recorder.setOutputFile(file.absolutePath)
                recorder.prepare()
                recorder.start()
            } catch (e: Exception) {
                // Cleanup before rethrow: the recorder is released and the empty file removed;
                // mediaRecorder is still null, so releaseFocusIfIdle can give focus back.
                recorder.release()
                file.delete()
                releaseFocusIfIdle()
                throw CodedException("Could not start recording", e)
            }

            // Stored only after start succeeded, so a non-null mediaRecorder always means a
            // running recording, which releaseFocusIfIdle relies on.
            mediaRecorder = recorder
            recordingFile = file
        }.runOnQueue(Queues.MAIN)

        // Stop recording and return the recording as base64
        AsyncFunction("stopRecording") {
            // Both fields are cleared before stop, so a failing stop cannot leave a recorder
            // behind for a later call to touch.
            val recorder = mediaRecorder ?: throw CodedException("No active recording", null)
            val file = recordingFile
            mediaRecorder = null
            recordingFile = null

            try {
                // stop throws RuntimeException when no valid audio was captured; the partial file
                // is then deleted and the call rejects.
                recorder.stop()
            } catch (e: RuntimeException) {
                file?.delete()
                throw CodedException("Could not stop recording", e)
            } finally {
                // Runs on success and failure alike, so the recorder is freed and focus released
                // before any exception reaches JS.
                recorder.release()
                releaseFocusIfIdle()
            }

            val recorded = file ?: throw CodedException("Recording file not found", null)
            // The whole file is read into memory and encoded without line breaks; the cache file
            // is deleted once the string exists.
            val base64 = Base64.encodeToString(recorded.readBytes(), Base64.NO_WRAP)
            recorded.delete()
            base64
        }.runOnQueue(Queues.MAIN)

        // Cancel recording without saving
        AsyncFunction("cancelRecording") {
            // Stops and releases the recorder and deletes its file, then releases focus if no
            // player is playing.
            stopAndReleaseRecorder()
            releaseFocusIfIdle()
        }.runOnQueue(Queues.MAIN)

        // ============ Image Picker ============

        // Opens the system picker; the result is handled in OnActivityResult.
        AsyncFunction("pickImage") { quality: Double, promise: Promise ->
            val activity = appContext.currentActivity
            if (activity == null) {
                promise.reject("ERR_PICKER", "No activity to open the image picker", null)
                return@AsyncFunction
            }
            // Only one pick can wait at a time: a previous unsettled promise is rejected before
            // being replaced.
            pickPromise?.reject("ERR_PICKER", "Another image pick was started", null)
            pickPromise = promise
            pickQuality = quality
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            // Request code matched in OnActivityResult
            activity.startActivityForResult(intent, 4101)
        }.runOnQueue(Queues.MAIN)

        // Other request codes belong to other modules and are ignored; a result with no pending
        // promise is dropped too.
        OnActivityResult { _, payload ->
            if (payload.requestCode != 4101) return@OnActivityResult
            val promise = pickPromise ?: return@OnActivityResult
            // Cleared before any work so the promise settles exactly once even if processImage
            // throws.
            pickPromise = null
            val uri = payload.data?.data
            if (payload.resultCode != Activity.RESULT_OK || uri == null) {
                // Picker was cancelled
                promise.resolve(null)
                return@OnActivityResult
            }
            try {
                // processImage runs in this callback; decode, EXIF and compression failures reject
                // with the exception message.
                promise.resolve(processImage(uri, pickQuality))
            } catch (e: Exception) {
                promise.reject("ERR_PICKER", e.message, e)
            }
        }

        // Save an image to the device gallery and return the uri of the saved copy.
        AsyncFunction("saveImageToGallery") { imageUri: String, album: String ->
            val resolver = reactContext.contentResolver
            val source = Uri.parse(imageUri)
            // An unknown type falls back to JPEG; only PNG keeps a png extension, every other type
            // is saved under a jpg name with its reported mime type.
            val mimeType = resolver.getType(source) ?: "image/jpeg"
            val extension = if (mimeType == "image/png") "png" else "jpg"
            val fileName = "${UUID.randomUUID()}.$extension"
            // API 29+ writes through MediaStore into Pictures/album; older devices write a file
            // straight into the public Pictures folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$album")
                    // IS_PENDING 1 keeps the new entry hidden from other apps until the copy below
                    // finishes.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: throw CodedException("Could not create a gallery entry", null)
                // Each missing stream throws a CodedException inside this try, so the half-written
                // entry is deleted before the error propagates.
                try {
                    resolver.openOutputStream(target)?.use { out ->
                        resolver.openInputStream(source)?.use { it.copyTo(out) }
                            ?: throw CodedException("Could not read the image", null)
                    } ?: throw CodedException("Could not write the gallery entry", null)
                    // Clearing the values leaves only IS_PENDING 0 for the update, which publishes
                    // the entry without rewriting name, type or path.
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(target, values, null, null)
                } catch (e: Exception) {
                    resolver.delete(target, null, null)
                    throw e
                }
                target.toString()
            } else {
                // Pre-scoped-storage devices: write into the shared folder directly
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album)
                // mkdirs creates the album folder if needed; the copy writes into a uniquely named
                // file, so existing files are not overwritten.
                dir.mkdirs()
                val file = File(dir, fileName)
                resolver.openInputStream(source)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                } ?: throw CodedException("Could not read the image", null)
                Uri.fromFile(file).toString()
            }
        }

        // Lifecycle events
        OnActivityEntersBackground {
            // Backgrounding pauses every playing player and reports it; a running recording is not
            // stopped, and releaseFocusIfIdle keeps focus while it runs.
            for ((id, holder) in players) {
                if (isPreparedAndPlaying(holder)) {
                    holder.player.pause()
                    sendEvent("onInterrupted", mapOf("id" to id))
                }
            }
            releaseFocusIfIdle()
        }

        // Returning to the foreground clears ducking but does not resume the players paused when
        // the app went to the background.
        OnActivityEntersForeground {
            for (holder in players.values) {
                holder.ducked = false
                applyVolume(holder)
            }
        }

        // Release every player and any active recorder when the module dies (app shutdown).
        OnDestroy {
            // Teardown order: recorder, then each player, then focus, then the pending pick
            // promise, which is dropped without being settled.
            try {
                stopAndReleaseRecorder()
                // The keys are copied first because removePlayer removes entries from players
                // while this loop runs.
                for (id in players.keys.toList()) {
                    removePlayer(id)
                }
                abandonAudioFocus()
                pickPromise = null
            } catch (e: Exception) {
                // Destroy-time cleanup must never throw.
            }
        }
    }

    // Gives up audio focus once no player is playing any more and nothing is being recorded
    fun releaseFocusIfIdle() {
        // A running recording keeps focus regardless of players, so recording is not interrupted
        // by a player finishing or pausing.
        if (mediaRecorder != null) return
        for (holder in players.values) {
            if (isPreparedAndPlaying(holder)) {
                return
            }
        }
        abandonAudioFocus()
    }

    // Decodes the picked image (downsampled above 4096px, EXIF orientation applied), stores it in
    // the cache and returns its uri, base64, mime type and size.
    fun processImage(uri: Uri, quality: Double): Map<String, Any> {
        // The uri is opened three times (bounds, pixels, EXIF) because each pass consumes its
        // stream.
        val resolver = reactContext.contentResolver
        val type = resolver.getType(uri) ?: ""

        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // A stream that BitmapFactory cannot parse leaves the bounds at -1, so non-images are
        // rejected before any pixels are allocated.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw CodedException("Not an image", null)
        }

        // Doubles the sample size until both sides fit in 4096, e.g. a 10000x3000 image goes 1 to
        // 2 (5000 still too wide) to 4, decoding about 2500x750.
        var sampleSize = 1
        while (bounds.outWidth / sampleSize > 4096 || bounds.outHeight / sampleSize > 4096) {
            sampleSize *= 2
        }

        var bitmap = resolver.openInputStream(uri)?.use {
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            BitmapFactory.decodeStream(it, null, options)
        } ?: throw CodedException("Could not decode the image", null)

        // Missing or unreadable EXIF data counts as normal orientation instead of failing the
        // pick.
        val orientation = try {
            resolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }

        val matrix = Matrix()
        // Maps each EXIF orientation to the transform that shows the image upright; the two
        // mirrored rotations rotate first and then flip horizontally, and normal or unknown values
        // leave the matrix empty.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1.0f, 1.0f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180.0f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1.0f, -1.0f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90.0f)
                matrix.postScale(-1.0f, 1.0f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90.0f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270.0f)
                matrix.postScale(-1.0f, 1.0f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270.0f)
        }
        if (!matrix.isIdentity) {
            val transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // createBitmap can return the source bitmap itself, so the source is recycled only
            // when a new bitmap was produced.
            if (transformed != bitmap) {
                bitmap.recycle()
            }
            bitmap = transformed
        }

        // Only PNG input stays PNG (lossless, quality ignored); every other type, GIF and WebP
        // included, is re-encoded as JPEG at the requested quality.
        val isPng = type == "image/png"
        val bytes = ByteArrayOutputStream().use { out ->
            if (isPng) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, (100 * quality).roundToInt(), out)
            }
            out.toByteArray()
        }
        // Width and height are read after rotation, so a 90- or 270-degree image reports swapped
        // dimensions compared with its stored pixels.
        val width = bitmap.width
        val height = bitmap.height
        bitmap.recycle()

        // The cached copy gets a random name, so repeated picks never overwrite each other; the
        // file is not deleted here.
        val dir = File(reactContext.cacheDir, "ImagePicker")
        dir.mkdirs()
        val file = File(dir, "${UUID.randomUUID()}.${if (isPng) "png" else "jpg"}")
        file.writeBytes(bytes)

        return mapOf(
            "uri" to Uri.fromFile(file).toString(),
            "base64" to Base64.encodeToString(bytes, Base64.NO_WRAP),
            "mimeType" to if (isPng) "image/png" else "image/jpeg",
            "width" to width,
            "height" to height,
        )
    }

    /**
     * Drops the id from activeIds too, so a later load with this id starts with no pending flag.
     */
    fun removePlayer(id: String) {
        activeIds.remove(id)
        val holder = players.remove(id) ?: return
        // reset can throw in some states; the catch keeps release and the file cleanup below
        // running.
        try {
            holder.player.reset()
        } catch (e: IllegalStateException) {
            // Player was in a state that cannot be reset; release it anyway
        }
        holder.player.release()
        // Only players loaded from a data: URI own a cache file; others have none.
        holder.file?.delete()
    }

    // Speech takes transient focus, everything else takes full focus
    fun requestAudioFocus(speech: Boolean): Boolean {
        // When focus is already held the existing grant is reused, so the first request's gain
        // type stays in force for later speech or non-speech calls.
        if (hasAudioFocus) {
            return true
        }
        val gain = if (speech) AudioManager.AUDIOFOCUS_GAIN_TRANSIENT else AudioManager.AUDIOFOCUS_GAIN
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(gain)
                .setAudioAttributes(audioAttributes(speech))
                .setOnAudioFocusChangeListener(focusListener)
                .build()
            // Stored before asking so abandonAudioFocus can pass the same request object later.
            audioFocusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            // Before API 26 focus is requested per stream type, here the music stream.
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, gain)
        }
        // A delayed or failed result counts as no focus, so callers return false or throw.
        hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return hasAudioFocus
    }

    /**
     * Unlike stopRecording, this discards the recording: the file is deleted and focus is left to
     * the caller.
     */
    fun stopAndReleaseRecorder() {
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        try {
            // stop throws when nothing was recorded yet; the catch keeps release and file deletion
            // running.
            recorder.stop()
        } catch (e: RuntimeException) {
            // stop() throws when nothing was recorded yet
        }
        recorder.release()
        recordingFile?.delete()
        recordingFile = null
    }

    // Writes the payload of a data: URI to a cache file, picking the extension from its mime type
    private fun writeDataUriToFile(dataUri: String): File {
        // The header runs from after the "data:" prefix to the first comma, e.g.
        // "data:audio/mpeg;base64,AAAA" gives header "audio/mpeg;base64" and payload "AAAA".
        val comma = dataUri.indexOf(',')
        if (comma < 0) {
            throw CodedException("Malformed data: URI", null)
        }
        val header = dataUri.substring(5, comma)
        val payload = dataUri.substring(comma + 1)
        val bytes = if (header.endsWith(";base64")) {
            Base64.decode(payload, Base64.DEFAULT)
        } else {
            // Without ;base64 the payload is percent-decoded text stored as UTF-8 bytes.
            Uri.decode(payload).toByteArray(Charsets.UTF_8)
        }
        // For the example header this yields "audio/mpeg", which the mpeg check maps to mp3; an
        // empty mime type, as in "data:,x", falls through to m4a.
        val mimeType = header.substringBefore(';').lowercase(Locale.ROOT)
        // Matching is by substring and in this order, so "audio/x-wav" becomes wav and anything
        // unrecognised gets m4a.
        val extension = when {
            mimeType.contains("mpeg") || mimeType.contains("mp3") -> "mp3"
            mimeType.contains("wav") -> "wav"
            mimeType.contains("ogg") -> "ogg"
            mimeType.contains("webm") -> "webm"
            mimeType.contains("aac") -> "aac"
            mimeType.contains("amr") -> "amr"
            else -> "m4a"
        }
        val dir = File(reactContext.cacheDir, "Audio")
        dir.mkdirs()
        // Named play- in the same Audio cache folder as recordings; removePlayer deletes it with
        // its player.
        val file = File(dir, "play-${UUID.randomUUID()}.$extension")
        file.writeBytes(bytes)
        return file
    }

    // Ducked players play at a fifth of their volume
    fun applyVolume(holder: PlayerHolder) {
        // e.g. volume 0.5 while ducked plays at 0.1; both channels get the same level.
        val effective = if (holder.ducked) holder.volume * 0.2f else holder.volume
        try {
            holder.player.setVolume(effective, effective)
        } catch (e: IllegalStateException) {
            // Player already released
        }
    }

    /**
     * Shared by players and focus requests so both describe the sound the same way: speech is
     * media usage with speech content, everything else game usage with music content.
     */
    private fun audioAttributes(speech: Boolean): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(if (speech) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_GAME)
            .setContentType(if (speech) AudioAttributes.CONTENT_TYPE_SPEECH else AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
    }

    /**
     * A player that is still preparing counts as not playing, so neither pause loops nor
     * releaseFocusIfIdle touch it.
     */
    fun isPreparedAndPlaying(holder: PlayerHolder): Boolean {
        try {
            if (holder.whenReady && holder.player.isPlaying) {
                return true
            }
        } catch (e: IllegalStateException) {
            // Player already released
        }
        return false
    }

    /**
     * On API 26+ abandoning needs the stored request; older devices abandon by listener, matching
     * how requestAudioFocus asked.
     */
    fun abandonAudioFocus() {
        if (!hasAudioFocus) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusListener)
        }
        audioFocusRequest = null
        hasAudioFocus = false
    }

    /**
     * Looked up on every access through reactContext, so it fails the same way when the React
     * context is gone.
     */
    private val audioManager: AudioManager
        get() = reactContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Throws ReactContextLost once the React context is gone instead of returning null, so callers
     * never see a null context.
     */
    val reactContext: ReactApplicationContext
        get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()
}
