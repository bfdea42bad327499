package fields

/** Marks a property as a record field. */
annotation class FieldMarker
