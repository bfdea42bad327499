package Z7

import T3.TypeInfo
import kotlin.reflect.KClass
import slots.AccessorSlot

/** A record class: its class markers, its properties and its opaque trailing slots. */
class ClassDefinition(
    val type: Class<*>,
    val relations: Array<TypeInfo>,
    val properties: Array<PropertyDefinition>,
    val annotations: Array<AccessorSlot>,
)

/** One property: its name, field markers, type, index for the accessor, and the accessor. */
class PropertyDefinition(
    val id: String,
    val jsTypes: Array<TypeInfo>,
    val category: PropertyType,
    val propIndex: Int,
    val accessor: PropertyAccessor,
)

/** A property's type: class (boxed for primitives), nullability and type arguments. */
data class PropertyType(val classifier: Class<*>, val nullable: Boolean, val arguments: List<PropertyType>)

/** The type constants and factories. */
object PropertyTypes {
    fun typeOf(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>?) = PropertyType(type, nullable, arguments.orEmpty())
    fun genericTypeOf(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>) = PropertyType(type, nullable, arguments)
    internal fun of(type: KClass<*>, nullable: Boolean) = PropertyType(type.javaObjectType, nullable, emptyList())

    val STRING = of(String::class, false)
    val INT = of(Int::class, false)
    val LONG = of(Long::class, false)
    val NULLABLE_STRING = of(String::class, true)
    val BOOLEAN = of(Boolean::class, false)
    val NULLABLE_BOOLEAN = of(Boolean::class, true)
}
