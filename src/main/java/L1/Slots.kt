/*
 * Lets this package name slots.AccessorSlot two more ways; both aliases are that same class.
 */
package L1

typealias p_2 = slots.AccessorSlot
typealias ClassAnnotation = slots.AccessorSlot
