// Stand-in for Fresco's ImageFormat; c is UNKNOWN.
package E1

class c_2(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val c = c_2("UNKNOWN")
    }
}
