// Stand-in for Kotlin's Function0 under its short name.
package p8

typealias a_2 = () -> Any?
