// Stand-in for Fresco's Predicate, as taken by the memory cache's removeAll.
package filter

fun interface Filter {
    fun apply(value: Any?): Boolean
}
