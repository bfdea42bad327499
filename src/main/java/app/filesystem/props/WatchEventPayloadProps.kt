/*
 * Lets generic code read and write the six fields of WatchEventPayload by index. The descriptor
 * names each field with its type and position and hands over this object, and the getter and
 * setter map the same positions 0 to 5 onto the fields. The first four fields are required, while
 * newPath and newPathIsDirectory are declared nullable and accept null in the setter.
 */
package app.filesystem.props

import T3.TypeInfo
import Z7.ClassDefinition
import Z7.PropertyAccessor
import Z7.PropertyDefinition
import Z7.PropertyTypes
import b8.ReflectionScope
import expo.modules.filesystem.WatchEventPayload
import expo.modules.filesystem.WatchEventType
import fields.FieldMarker
import records.RecordMarker
import slots.AccessorSlot

/** Descriptor and indexed property accessor for [WatchEventPayload]. */
object WatchEventPayloadProps : PropertyAccessor {
    @JvmField
    val descriptor: ClassDefinition = ClassDefinition(
        WatchEventPayload::class.java,
        arrayOf(TypeInfo(RecordMarker::class.java, 12, ReflectionScope.DEFAULT)),
        arrayOf(
            PropertyDefinition("type", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.typeOf(WatchEventType::class.java, false, null), 0, this),
            PropertyDefinition("path", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.STRING, 1, this),
            PropertyDefinition("isDirectory", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.BOOLEAN, 2, this),
            PropertyDefinition("nativeEventFlags", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.INT, 3, this),
            PropertyDefinition("newPath", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.NULLABLE_STRING, 4, this),
            PropertyDefinition("newPathIsDirectory", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.NULLABLE_BOOLEAN, 5, this),
        ),
        Array(10) { AccessorSlot() },
    )

    /**
     * Each branch casts obj first, so passing a different class throws ClassCastException even for
     * a valid index. Boolean and Int fields are returned boxed.
     */
    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as WatchEventPayload).type
        1 -> (obj as WatchEventPayload).path
        2 -> (obj as WatchEventPayload).isDirectory
        3 -> (obj as WatchEventPayload).nativeEventFlags
        4 -> (obj as WatchEventPayload).newPath
        5 -> (obj as WatchEventPayload).newPathIsDirectory
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            // type, path, isDirectory and nativeEventFlags use non-null casts, so null at indexes
            // 0 to 3 throws before any field changes.
            0 -> (obj as WatchEventPayload).type = value as WatchEventType
            1 -> (obj as WatchEventPayload).path = value as String
            2 -> (obj as WatchEventPayload).isDirectory = value as Boolean
            3 -> (obj as WatchEventPayload).nativeEventFlags = value as Int
            // Null is accepted here and at index 5, which clears the optional rename fields.
            4 -> (obj as WatchEventPayload).newPath = value as String?
            5 -> (obj as WatchEventPayload).newPathIsDirectory = value as Boolean?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
