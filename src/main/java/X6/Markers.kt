/*
 * PrimitiveType here is another name for the fields.FieldMarker annotation and marks a property
 * the same way.
 */
package X6

typealias PrimitiveType = fields.FieldMarker
