/*
 * Maps the six fields of UploadTaskOptions to positions 0 through 5 so generic code can read and
 * write them by index. The descriptor records each field's name, type and position and passes this
 * object as the accessor. The getter and setter switch on that same position, so reordering one
 * list without the others would send values to the wrong field. Both map fields and the two
 * optional strings accept null, while httpMethod and uploadType do not.
 */
package app.filesystem.props

import T3.TypeInfo
import Z7.ClassDefinition
import Z7.PropertyAccessor
import Z7.PropertyDefinition
import Z7.PropertyTypes
import b8.ReflectionScope
import expo.modules.filesystem.UploadTaskOptions
import expo.modules.filesystem.UploadType
import fields.FieldMarker
import records.RecordMarker
import reflection.Reflections

/** Descriptor and indexed property accessor for [UploadTaskOptions]. */
object UploadTaskOptionsProps : PropertyAccessor {
    /**
     * The true flag on headers and parameters matches the nullable casts at indexes 0 and 5 in the
     * setter, and uploadType's false flag matches its non-null cast.
     */
    @JvmField
    val descriptor: ClassDefinition = ClassDefinition(
        UploadTaskOptions::class.java,
        arrayOf(TypeInfo(RecordMarker::class.java, 12, ReflectionScope.DEFAULT)),
        arrayOf(
            PropertyDefinition("headers", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.genericTypeOf(Map::class.java, true, listOf(PropertyTypes.STRING, PropertyTypes.STRING)), 0, this),
            PropertyDefinition("httpMethod", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.STRING, 1, this),
            PropertyDefinition("uploadType", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.typeOf(UploadType::class.java, false, null), 2, this),
            PropertyDefinition("fieldName", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.NULLABLE_STRING, 3, this),
            PropertyDefinition("mimeType", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.NULLABLE_STRING, 4, this),
            PropertyDefinition("parameters", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.genericTypeOf(Map::class.java, true, listOf(PropertyTypes.STRING, PropertyTypes.STRING)), 5, this),
        ),
        Reflections.DEFAULT_ANNOTATIONS,
    )

    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as UploadTaskOptions).headers
        1 -> (obj as UploadTaskOptions).httpMethod
        2 -> (obj as UploadTaskOptions).uploadType
        3 -> (obj as UploadTaskOptions).fieldName
        4 -> (obj as UploadTaskOptions).mimeType
        5 -> (obj as UploadTaskOptions).parameters
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            // The cast checks only that value is a Map or null. Key and value types are erased at
            // runtime, so a map holding non-String entries is stored without complaint and fails
            // later, when an entry is read as a String.
            0 -> (obj as UploadTaskOptions).headers = value as Map<String, String>?
            1 -> (obj as UploadTaskOptions).httpMethod = value as String
            // A null uploadType fails the non-null cast and throws before the assignment, so the
            // previous value stays in place.
            2 -> (obj as UploadTaskOptions).uploadType = value as UploadType
            3 -> (obj as UploadTaskOptions).fieldName = value as String?
            4 -> (obj as UploadTaskOptions).mimeType = value as String?
            5 -> (obj as UploadTaskOptions).parameters = value as Map<String, String>?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
