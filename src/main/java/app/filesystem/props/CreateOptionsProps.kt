/*
 * Exposes the three Boolean fields of CreateOptions by position so generic code can read and write
 * them without naming the class. The descriptor lists each field with its name, type and index and
 * hands this object to every entry. The getter and setter dispatch on the same index, so positions
 * 0 to 2 must stay aligned in all three places.
 */
package app.filesystem.props

import T3.TypeInfo
import Z7.ClassDefinition
import Z7.PropertyAccessor
import Z7.PropertyDefinition
import Z7.PropertyTypes
import b8.ReflectionScope
import expo.modules.filesystem.CreateOptions
import fields.FieldMarker
import records.RecordMarker
import slots.AccessorSlot

/** Descriptor and indexed property accessor for [CreateOptions]. */
object CreateOptionsProps : PropertyAccessor {
    @JvmField
    val descriptor: ClassDefinition = ClassDefinition(
        CreateOptions::class.java,
        arrayOf(TypeInfo(RecordMarker::class.java, 12, ReflectionScope.DEFAULT)),
        arrayOf(
            PropertyDefinition("intermediates", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.BOOLEAN, 0, this),
            PropertyDefinition("overwrite", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.BOOLEAN, 1, this),
            PropertyDefinition("idempotent", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.BOOLEAN, 2, this),
        ),
        Array(7) { AccessorSlot() },
    )

    /**
     * Casts obj to CreateOptions before each read, so any other object throws ClassCastException.
     * An index outside 0..2 throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as CreateOptions).intermediates
        1 -> (obj as CreateOptions).overwrite
        2 -> (obj as CreateOptions).idempotent
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            // The cast to non-null Boolean rejects null, so a flag cannot be cleared; for example,
            // index 1 with null throws instead of setting overwrite.
            0 -> (obj as CreateOptions).intermediates = value as Boolean
            1 -> (obj as CreateOptions).overwrite = value as Boolean
            2 -> (obj as CreateOptions).idempotent = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
