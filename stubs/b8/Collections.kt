// Stand-in for kotlin-stdlib collection helpers under their short names (listOf, emptyMap).
package b8

object l_2 {
    fun <T> H(vararg elements: T): List<T> = elements.asList()

    @JvmName("H_array")
    fun <T> H(array: Array<out T>): List<T> = array.asList()

    fun <T> asList(array: Array<out T>): List<T> = array.asList()
}

typealias ArrayLists = l_2

/** The empty argument map (emptyMap) under its names. */
object ReflectionScope {
    val DEFAULT: Map<String, Any?> = emptyMap()
    val defaultScope = DEFAULT
    val f = DEFAULT
}

typealias u_2 = ReflectionScope
