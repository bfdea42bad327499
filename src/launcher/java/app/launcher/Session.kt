// The JavaScript side and the phone, a line at a time: a call `Module.function [JSON arguments]` or a phone action;
// it prints each result, rejection and event, and what the phone opens.
package app.launcher

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import app.MainActivity
import app.audio.AudioCommandHandler
import app.audio.AudioModule
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import java.io.File
import java.time.Duration

/**
 * Drives MainActivity from text lines and reports through out. Each run ends in settle, so events,
 * promise results and opened activities that a line causes print before run returns.
 */
class Session(private val out: (String) -> Unit) {
    init {
        // Must come before the activity is built, so the player listener, media info and media
        // store are ready when MainActivity registers modules.
        Phone.install()
    }

    /**
     * setup() takes the activity through create, start and resume, which is why state starts as
     * resumed.
     */
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity = controller.get()
    val host = activity.appContext
    /**
     * Requests opened for a result; answer and cancel consume the newest.
     */
    private val started = ArrayList<IntentForResult>()
    private var state = "resumed"

    init {
        // Module events print as event Module.name followed by the body rendered by js.
        host.onEvent = { module, name, body -> out("event $module.$name ${js(body)}") }
    }

    fun run(line: String) {
        // The appended empty string gives one-word lines an empty rest; for example, cancel gives
        // word cancel and rest "".
        val (word, rest) = (line.trim().split(Regex("\\s+"), 2) + "").let { it[0] to it[1] }
        // Blank lines and lines starting with # return at once, without settling.
        if (word.isEmpty() || word.startsWith("#")) return
        try {
            when (word) {
                "background" -> if (state == "resumed") controller.pause().stop().also { state = "stopped" }
                "foreground" -> if (state == "stopped") controller.restart().resume().also { state = "resumed" }
                "destroy" -> end()
                "answer" -> answer(Activity.RESULT_OK, Intent().setData(media(rest)))
                "cancel" -> answer(Activity.RESULT_CANCELED, null)
                "focus" -> focus(FOCUS.getValue(rest))
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rest.toLong()))
                "mic" -> Phone.mic = File(rest)
                "grant" -> shadowOf(activity.application).grantPermissions(rest)
                "show" -> Phone.show(activity.application).forEach(out)
                "java" -> java(rest)
                else -> call(word, rest)
            }
        } catch (e: Exception) {
            // A failing line is reported with its exception and the session carries on; settle
            // still runs.
            out("phone: cannot do '$line': $e")
        }
        settle()
    }

    fun end() {
        if (state != "destroyed") controller.close()
        state = "destroyed"
    }

    private fun call(target: String, json: String) {
        // A target without a dot throws here, since destructuring needs two parts, and run reports
        // it as cannot do.
        val (module, function) = target.split('.', limit = 2)
        host.callFunction(module, function, args(json), object : Promise {
            override fun resolve(value: Any?) = out("$target resolved ${js(value)}")
            override fun reject(code: String, message: String?, cause: Throwable?) = out("$target rejected $code: $message")
        })
    }

    // The Java view of the live module: `java N [arguments]` runs AudioCommandHandler's case N.
    private fun java(line: String) {
        // java 7 gives case "7" and empty arguments, which args reads as [].
        val (case, json) = (line.split(' ', limit = 2) + "").let { it[0] to it[1] }
        val module = host.registry.getValue("LiteMedia").first as AudioModule
        try {
            // A case that is not a number throws NumberFormatException to run's handler, while
            // coded errors of the case print as threw.
            out("java $case returned ${js(AudioCommandHandler(module, case.toInt()).invoke(args(json).toTypedArray()))}")
        } catch (e: CodedException) {
            out("java $case threw ${e.code}: ${e.message}")
        }
    }

    /**
     * The text must be a JSON array, and numbers arrive as Double, so [1] becomes listOf(1.0).
     */
    private fun args(json: String) = fromJs(JSONArray(json.ifEmpty { "[]" })) as List<*>

    private fun settle() {
        // Runs main-looper tasks already due without moving the clock, so timed work waits for a
        // wait line.
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            // Each started-for-result intent leaves the shadow's queue when read, so each opening
            // prints once.
            val next = shadowOf(activity).nextStartedActivityForResult ?: break
            started += next
            out("phone: opened ${next.intent.action} ${next.intent.type} for result ${next.requestCode}")
        }
    }

    private fun answer(code: Int, data: Intent?) {
        // Answers the newest opening through receiveResult, which reaches
        // MainActivity.onActivityResult with that request's code.
        val request = started.removeLastOrNull() ?: return out("phone: no activity to answer")
        shadowOf(activity).receiveResult(request.intent, code, data)
    }

    // What the picker hands back: a content URI as it is, a file put into the media store first.
    private fun media(name: String) =
        if (name.startsWith("content:")) Uri.parse(name) else Phone.mediaStore.add(File(Uri.parse(name).path ?: name))

    private fun focus(change: Int) {
        // Only the listener of a focus request that is still held gets the change.
        val listener = Phone.focusListener(activity.application) ?: return out("phone: no app holds audio focus")
        listener.onAudioFocusChange(change)
    }

    companion object {
        /**
         * Words of the focus action; an unknown word makes getValue throw, which run reports.
         */
        private val FOCUS = mapOf(
            "gain" to AudioManager.AUDIOFOCUS_GAIN,
            "duck" to AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
            "transient" to AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            "loss" to AudioManager.AUDIOFOCUS_LOSS,
        )

        // JSON in, JavaScript values out: numbers become Double, null stays null.
        fun fromJs(v: Any?): Any? = when (v) {
            // JSONObject.NULL is matched first, so JSON null becomes Kotlin null rather than an
            // object.
            JSONObject.NULL -> null
            is JSONArray -> List(v.length()) { fromJs(v.get(it)) }
            is JSONObject -> v.keys().asSequence().associateWith { fromJs(v.get(it)) }
            is Number -> v.toDouble()
            else -> v
        }

        /**
         * Unit from a function without a result prints null. Quotes and backslashes inside strings
         * are escaped, and maps and iterables recurse. Anything else uses toString, so 1.0 stays
         * 1.0.
         */
        fun js(v: Any?): String = when (v) {
            null, Unit -> "null"
            is String -> "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
            is Map<*, *> -> v.entries.joinToString(",", "{", "}") { js(it.key.toString()) + ":" + js(it.value) }
            is Iterable<*> -> v.joinToString(",", "[", "]") { js(it) }
            else -> v.toString()
        }
    }
}
