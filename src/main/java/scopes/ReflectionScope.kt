/*
 * Brings b8.ReflectionScope in under the same name; it and scope.ReflectionScope are one type.
 */
package scopes

typealias ReflectionScope = b8.ReflectionScope
