/*
 * AnnotationInfo is T3.TypeInfo, the marker holding a class, flags and arguments, and
 * ClassAnnotation is slots.AccessorSlot.
 */
package metadata

typealias AnnotationInfo = T3.TypeInfo
typealias ClassAnnotation = slots.AccessorSlot
