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

/** The type constants and factories; `p_2` is this holder under its short member names. */
object PropertyTypes {
    fun typeOf(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>?) = PropertyType(type, nullable, arguments.orEmpty())
    fun genericTypeOf(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>) = PropertyType(type, nullable, arguments)
    internal fun of(type: KClass<*>, nullable: Boolean) = PropertyType(type.javaObjectType, nullable, emptyList())

    val STRING = of(String::class, false)
    val a = of(Int::class, false)
    val c = of(Long::class, false)
    val i = STRING
    val j = of(String::class, true)
    val k = of(Boolean::class, false)
    val l = of(Boolean::class, true)
    fun a(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>?) = typeOf(type, nullable, arguments)
    fun b(type: Class<*>, nullable: Boolean, arguments: List<PropertyType>) = genericTypeOf(type, nullable, arguments)
}

object e_2 {
    val b = reflection.Reflections.DEFAULT_ANNOTATIONS
}

typealias i = PropertyAccessor
typealias f_2 = ClassDefinition
typealias h_2 = PropertyDefinition
typealias m_2 = PropertyType
typealias p_2 = PropertyTypes
