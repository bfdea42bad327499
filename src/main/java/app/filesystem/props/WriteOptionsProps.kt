/*
 * Gives indexed access to WriteOptions, with encoding at 0 and append at 1. The descriptor, getter
 * and setter must keep those positions in step.
 */
package app.filesystem.props

import T3.TypeInfo
import Z7.ClassDefinition
import Z7.PropertyAccessor
import Z7.PropertyDefinition
import Z7.PropertyTypes
import b8.ReflectionScope
import expo.modules.filesystem.EncodingType
import expo.modules.filesystem.WriteOptions
import fields.FieldMarker
import records.RecordMarker
import slots.AccessorSlot

/** Descriptor and indexed property accessor for [WriteOptions]. */
object WriteOptionsProps : PropertyAccessor {
    @JvmField
    val descriptor: ClassDefinition = ClassDefinition(
        WriteOptions::class.java,
        arrayOf(TypeInfo(RecordMarker::class.java, 12, ReflectionScope.DEFAULT)),
        arrayOf(
            PropertyDefinition("encoding", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.typeOf(EncodingType::class.java, false, null), 0, this),
            PropertyDefinition("append", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.BOOLEAN, 1, this),
        ),
        Array(6) { AccessorSlot() },
    )

    /**
     * An index other than 0 or 1 throws IndexOutOfBoundsException, and an object that is not
     * WriteOptions fails the cast.
     */
    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as WriteOptions).encoding
        1 -> (obj as WriteOptions).append
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            // Both fields are non-null, so null at either index throws. encoding must already be
            // an EncodingType, because no conversion from a string or ordinal happens here.
            0 -> (obj as WriteOptions).encoding = value as EncodingType
            1 -> (obj as WriteOptions).append = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
