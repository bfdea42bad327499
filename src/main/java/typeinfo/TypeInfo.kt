/*
 * TypeInfo here is T3.TypeInfo, the marker record of a class, its flags and its argument map.
 */
package typeinfo

typealias TypeInfo = T3.TypeInfo
