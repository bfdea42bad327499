/*
 * Exposes debounce at index 0 and events at index 1 of WatchOptions for positional reads and
 * writes. The descriptor, getter and setter all share that numbering.
 */
package app.filesystem.props

import T3.TypeInfo
import Z7.ClassDefinition
import Z7.PropertyAccessor
import Z7.PropertyDefinition
import Z7.PropertyTypes
import b8.ReflectionScope
import expo.modules.filesystem.WatchOptions
import fields.FieldMarker
import records.RecordMarker
import slots.AccessorSlot

/** Descriptor and indexed property accessor for [WatchOptions]. */
object WatchOptionsProps : PropertyAccessor {
    /**
     * events carries the true flag that matches its nullable List cast in the setter, while
     * debounce is a plain LONG.
     */
    @JvmField
    val descriptor: ClassDefinition = ClassDefinition(
        WatchOptions::class.java,
        arrayOf(TypeInfo(RecordMarker::class.java, 12, ReflectionScope.DEFAULT)),
        arrayOf(
            PropertyDefinition("debounce", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.LONG, 0, this),
            PropertyDefinition("events", arrayOf(TypeInfo(FieldMarker::class.java, 12, ReflectionScope.DEFAULT)), PropertyTypes.genericTypeOf(List::class.java, true, listOf(PropertyTypes.STRING)), 1, this),
        ),
        Array(6) { AccessorSlot() },
    )

    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as WatchOptions).debounce
        1 -> (obj as WatchOptions).events
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            // A Long is required here: a boxed Int such as 500 fails the cast rather than
            // widening, and null throws as well.
            0 -> (obj as WatchOptions).debounce = value as Long
            1 -> (obj as WatchOptions).events = value as List<String>?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
