// Stand-in for kotlin-reflect's Name (b = asString).
package f9

class e_2(private val name: String) {
    fun b(): String = name

    override fun toString(): String = name
}
