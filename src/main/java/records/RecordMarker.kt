package records

/** Marks a class as a record. */
annotation class RecordMarker

typealias OptionsSource = RecordMarker
