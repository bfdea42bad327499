/*
 * OptionsSource names the records.RecordMarker annotation here, so applying it marks a class as a
 * record.
 */
package options

typealias OptionsSource = records.RecordMarker
