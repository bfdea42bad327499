/*
 * Gives positional read and write access to the body, status and headers of UploadTaskResult at
 * indexes 0, 1 and 2. The descriptor ties each name to its index and to this accessor, and both
 * dispatch methods rely on that same numbering.
 */
package app.filesystem.props

import T3.TypeInfo
import Z7.ClassDefinition
import Z7.PropertyAccessor
import Z7.PropertyDefinition
import Z7.PropertyTypes
import b8.ReflectionScope
import expo.modules.filesystem.UploadTaskResult
import fields.FieldMarker
import records.RecordMarker
import reflection.Reflections

/** Descriptor and indexed property accessor for [UploadTaskResult]. */
object UploadTaskResultProps : PropertyAccessor {
    @JvmField
    val descriptor: ClassDefinition = ClassDefinition(
        UploadTaskResult::class.java,
        arrayOf(TypeInfo(RecordMarker::class.java, 12, ReflectionScope.DEFAULT)),
        arrayOf(
            PropertyDefinition("body", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.STRING, 0, this),
            PropertyDefinition("status", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.INT, 1, this),
            PropertyDefinition("headers", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.genericTypeOf(Map::class.java, false, listOf(PropertyTypes.STRING, PropertyTypes.STRING)), 2, this),
        ),
        Reflections.DEFAULT_ANNOTATIONS,
    )

    /**
     * status comes back boxed as an Int through the Any? return type. An index other than 0 to 2
     * throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as UploadTaskResult).body
        1 -> (obj as UploadTaskResult).status
        2 -> (obj as UploadTaskResult).headers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as UploadTaskResult).body = value as String
            1 -> (obj as UploadTaskResult).status = value as Int
            // Unlike in the upload options, headers here is non-null, so null throws. Only the Map
            // type itself is checked, not its String entries.
            2 -> (obj as UploadTaskResult).headers = value as Map<String, String>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
