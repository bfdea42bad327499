package X6

typealias a_2 = fields.FieldMarker
typealias PrimitiveType = fields.FieldMarker
