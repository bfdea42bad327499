// Stand-in for expo-updates' UpdatesLogEntry; a() gives its JSON line.
package O7

import org.json.JSONArray
import org.json.JSONObject

class b_2(
    private val timestamp: Long,
    private val message: String,
    private val code: String,
    private val level: String,
    private val duration: Long?,
    private val updateId: String?,
    private val assetId: String?,
    private val stacktrace: List<String>?
) {
    fun a(): String {
        val json = JSONObject()
            .put("timestamp", timestamp)
            .put("message", message)
            .put("code", code)
            .put("level", level)
        duration?.let { json.put("duration", it) }
        updateId?.let { json.put("updateId", it) }
        assetId?.let { json.put("assetId", it) }
        stacktrace?.let { json.put("stacktrace", JSONArray(it)) }
        return json.toString()
    }
}
