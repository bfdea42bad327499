/*
 * OptionsSource here is simply records.RecordMarker under another name, the same annotation that
 * options aliases.
 */
package e7

typealias OptionsSource = records.RecordMarker
