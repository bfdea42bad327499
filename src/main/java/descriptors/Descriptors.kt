/*
 * Re-exports the Z7 record model under this package and names four property types: Location is a
 * nullable String, and Number is a non-null Double.
 */
package descriptors

import Z7.PropertyTypes

typealias ClassDefinition = Z7.ClassDefinition
typealias PropertyDefinition = Z7.PropertyDefinition
typealias PropertyAccessor = Z7.PropertyAccessor

object PropertyCategories {
    val Location = PropertyTypes.NULLABLE_STRING
    val Label = PropertyTypes.STRING
    val Flag = PropertyTypes.BOOLEAN
    val Number = PropertyTypes.of(Double::class, false)
}
