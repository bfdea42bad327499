/*
 * ReflectionScope in this package is b8.ReflectionScope itself, not a new type.
 */
package scope

typealias ReflectionScope = b8.ReflectionScope
