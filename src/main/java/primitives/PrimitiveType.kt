/*
 * PrimitiveType is fields.FieldMarker under another name, so applying it marks a property as a
 * record field.
 */
package primitives

typealias PrimitiveType = fields.FieldMarker
