package descriptors

import Z7.PropertyTypes

typealias ClassDefinition = Z7.ClassDefinition
typealias PropertyDefinition = Z7.PropertyDefinition
typealias PropertyAccessor = Z7.PropertyAccessor

object PropertyCategories {
    val Location = PropertyTypes.j
    val Label = PropertyTypes.STRING
    val Flag = PropertyTypes.k
    val Number = PropertyTypes.of(Double::class, false)
}
