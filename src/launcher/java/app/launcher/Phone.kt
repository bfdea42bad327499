// The phone under Robolectric: its shadows play, record and store, helped here from the real files (media info and
// decode errors from the source's bytes, the microphone's WAV written by the recorder, a media store keeping entries).
package app.launcher

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLConnection
import java.nio.ByteBuffer
import java.nio.ByteOrder

object Phone {
    val players = ArrayList<ShadowMediaPlayer>()
    val recorders = ArrayList<ShadowMediaRecorder>()

    // The WAV file the microphone hears
    var mic: File? = null
    lateinit var mediaStore: MediaStoreProvider

    fun install() {
        players.clear()
        recorders.clear()
        mic = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            val name = ReflectionHelpers.getField<String>(source, "dataSource")
            val file = File(Uri.parse(name).path ?: name)
            // This phone plays WAV, as long as the file's data lasts; a missing file fails setDataSource and other bytes
            // fail to prepare (PhoneMediaPlayer).
            if (!file.isFile) null else Wav.read(file)?.let { ShadowMediaPlayer.MediaInfo(it.millis, PREPARE_MS) }
                ?: ShadowMediaPlayer.MediaInfo(0, -1)
        }
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    fun focusListener(app: Context): AudioManager.OnAudioFocusChangeListener? {
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        val last = audio.lastAudioFocusRequest ?: return null
        return last.listener.takeIf { last.audioFocusRequest !== audio.lastAbandonedAudioFocusRequest }
    }

    fun show(app: Context) = buildList {
        players.forEachIndexed { i, p -> add("player ${i + 1} ${p.state} volume ${p.leftVolume}") }
        recorders.forEachIndexed { i, r -> add("recorder ${i + 1} ${RECORDER_STATES.getOrElse(r.state - 1) { "ERROR" }}") }
        add("audio focus " + if (focusListener(app) != null) "held" else "free")
        app.cacheDir.walk().filter { it.isFile }.forEach { add("cache ${it.relativeTo(app.cacheDir)} ${it.length()} bytes") }
        mediaStore.rows.forEach { (id, row) ->
            val pending = row.getAsInteger("is_pending")?.let { " pending $it," } ?: ""
            add("gallery $id ${row.getAsString("relative_path")}/${row.getAsString("_display_name")}$pending ${File(row.getAsString("_data")).length()} bytes")
        }
    }.map { "phone: $it" }

    // How long the phone takes to prepare a source
    private const val PREPARE_MS = 20
    private val RECORDER_STATES = listOf("INITIAL", "INITIALIZED", "DATA_SOURCE_CONFIGURED", "PREPARED", "RECORDING", "RELEASED")
}

// The PCM bytes of a WAV file and its bytes per second; read() gives null for bytes that are no WAV.
class Wav(val data: ByteArray, val byteRate: Int) {
    val millis get() = (data.size * 1000L / byteRate).toInt()

    companion object {
        fun read(file: File): Wav? {
            val bytes = file.readBytes()
            val b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            if (bytes.size < 12 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return null
            var rate = 0
            var at = 12
            while (at + 8 <= bytes.size) {
                val size = b.getInt(at + 4)
                when (String(bytes, at, 4)) {
                    "fmt " -> rate = b.getInt(at + 16)
                    "data" -> return if (rate > 0) Wav(bytes.copyOfRange(at + 8, minOf(bytes.size, at + 8 + size)), rate) else null
                }
                at += 8 + size + (size and 1)
            }
            return null
        }
    }
}

@Implements(MediaPlayer::class)
class PhoneMediaPlayer : ShadowMediaPlayer() {
    // A source that never prepares is one the phone cannot decode: it reports the error as a device does.
    @Implementation
    override fun prepareAsync() {
        super.prepareAsync()
        if (mediaInfo.preparationDelay < 0) {
            handler.post { invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED) }
        }
    }
}

@Implements(MediaRecorder::class)
class PhoneMediaRecorder : ShadowMediaRecorder() {
    private var startedAt = 0L

    init {
        Phone.recorders += this
    }

    @Implementation
    override fun start() {
        super.start()
        startedAt = SystemClock.uptimeMillis()
    }

    // Writes what the microphone heard since start; with nothing heard, stop fails as on a phone.
    @Implementation
    override fun stop() {
        val wav = Phone.mic?.let(Wav::read)
        val heard = wav?.data?.copyOf(minOf(wav.data.size.toLong(), (SystemClock.uptimeMillis() - startedAt) * wav.byteRate / 1000).toInt())
        super.stop()
        if (heard == null || heard.isEmpty()) throw RuntimeException("stop failed.")
        File(outputPath).writeBytes(heard)
    }
}

// The phone's media store: rows in memory, each with its file at _data on the phone's storage.
class MediaStoreProvider : ContentProvider() {
    val rows = LinkedHashMap<Long, ContentValues>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        if (!row.containsKey("_data")) {
            val dir = File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path"))
            row.put("_data", File(dir, row.getAsString("_display_name")).path)
        }
        val file = File(row.getAsString("_data"))
        rows[nextId] = row
        return ContentUris.withAppendedId(uri, nextId++).also {
            // The entry's file, read and written through the resolver
            val resolver = shadowOf(context!!.contentResolver)
            resolver.registerInputStreamSupplier(it) { FileInputStream(file) }
            resolver.registerOutputStreamSupplier(it) { file.parentFile?.mkdirs(); FileOutputStream(file) }
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) =
        rows[ContentUris.parseId(uri)]?.run { putAll(values); 1 } ?: 0

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) =
        rows.remove(ContentUris.parseId(uri))?.run { File(getAsString("_data")).delete(); 1 } ?: 0

    override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri)]?.getAsString("mime_type")

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) = null

    // A photo already on the phone, as the picker hands it out; its type is read from its first bytes.
    fun add(file: File): Uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
        put("_data", file.path)
        put("_display_name", file.name)
        put("relative_path", file.absoluteFile.parent)
        put("mime_type", file.inputStream().buffered().use(URLConnection::guessContentTypeFromStream))
    })
}
