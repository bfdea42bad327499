// Stand-in for kotlin-stdlib collection helpers under the names the code uses (asList, emptyMap).
package b8

object ArrayLists {
    fun <T> asList(array: Array<out T>): List<T> = array.asList()
}

/** The empty argument map (emptyMap) under its names. */
object ReflectionScope {
    val DEFAULT: Map<String, Any?> = emptyMap()
    val defaultScope = DEFAULT
}
