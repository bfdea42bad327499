/*
 * Another alias of T3.TypeInfo, so types.TypeInfo and typeinfo.TypeInfo are interchangeable.
 */
package types

typealias TypeInfo = T3.TypeInfo
