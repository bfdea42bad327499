// Stand-in for React Native's bolts Task under its short name.
package f3

typealias g_2 = com.facebook.react.runtime.internal.bolts.Task<Any?>
