// Stand-in for kotlin-stdlib collection helpers under their short names (listOf, emptyMap, emptyList, sortedWith, mapOf).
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

object t_2 {
    val f: List<Nothing> = emptyList()
}

object k_2 {
    fun <T> r0(iterable: Iterable<T>, comparator: Comparator<in T>): List<T> = iterable.sortedWith(comparator)
}

object x_2 {
    fun <K, V> Y(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}

object y_2 {
    fun <K, V> V(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}
