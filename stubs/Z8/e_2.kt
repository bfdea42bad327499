// Stand-in for the Kotlin class header read by kotlin-reflect's ReadKotlinClassHeaderAnnotationVisitor.
package Z8

class e_2 {
    @JvmField var f: IntArray? = null
    @JvmField var g: String? = null
    @JvmField var data: Array<String>? = null
    @JvmField var strings: Array<String>? = null
}
