// Stand-in for expo-file-system's records and enums (option, result and event records).
package expo.modules.filesystem

class CreateOptions(var intermediates: Boolean = false, var overwrite: Boolean = false, var idempotent: Boolean = false)

class UploadTaskOptions(
    var headers: Map<String, String>? = null,
    var httpMethod: String = "POST",
    var uploadType: UploadType = UploadType.BINARY_CONTENT,
    var fieldName: String? = null,
    var mimeType: String? = null,
    var parameters: Map<String, String>? = null,
)

class UploadTaskResult(var body: String = "", var status: Int = 0, var headers: Map<String, String> = emptyMap())

class WatchEventPayload(
    var type: WatchEventType = WatchEventType.MODIFIED,
    var path: String = "",
    var isDirectory: Boolean = false,
    var nativeEventFlags: Int = 0,
    var newPath: String? = null,
    var newPathIsDirectory: Boolean? = null,
)

class WatchOptions(var debounce: Long = 0, var events: List<String>? = null)

class WriteOptions(var encoding: EncodingType = EncodingType.UTF8, var append: Boolean = false)

enum class UploadType(val value: Int) { BINARY_CONTENT(0), MULTIPART(1) }

enum class EncodingType(val value: String) { UTF8("utf8"), BASE64("base64") }

enum class WatchEventType(val value: String) { CREATED("created"), MODIFIED("modified"), DELETED("deleted"), RENAMED("renamed") }
