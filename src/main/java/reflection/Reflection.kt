package reflection

import Z7.PropertyType
import Z7.PropertyTypes
import slots.AccessorSlot

typealias ClassDefinition = Z7.ClassDefinition
typealias PropertyDefinition = Z7.PropertyDefinition
typealias PropertyAccessor = Z7.PropertyAccessor

/** Types of the reload-screen and splash records; BOOLEAN is the reload screen's nullable one, FLAG splash's non-null one. */
object PropertyCategories {
    fun ofClass(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>?) = PropertyTypes.typeOf(type, nullable, arguments)
    val DOUBLE = PropertyTypes.of(Double::class, true)
    val STRING = PropertyTypes.NULLABLE_STRING
    val BOOLEAN = PropertyTypes.NULLABLE_BOOLEAN
    val FLAG = PropertyTypes.BOOLEAN
    val LONG = PropertyTypes.LONG
}

object Reflections {
    val DEFAULT_ANNOTATIONS = emptyArray<AccessorSlot>()
}
