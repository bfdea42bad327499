package app.filesystem.props

import expo.modules.filesystem.EncodingType
import expo.modules.filesystem.WriteOptions

/** Descriptor and indexed property accessor for [WriteOptions]. */
object WriteOptionsProps : Z7.i {
    /**
     * encoding is index 0 and append is index 1. These numbers select the branches in the getter
     * and setter.
     */
    @JvmField
    val descriptor: Z7.f_2 = Z7.f_2(
        WriteOptions::class.java,
        arrayOf(T3.e_2(e7.M_2::class.java, 12, b8.u_2.f)),
        arrayOf(
            Z7.h_2("encoding", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.a(EncodingType::class.java, false, null), 0, this),
            Z7.h_2("append", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.k, 1, this),
        ),
        arrayOf(
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
        ),
    )

    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as WriteOptions).encoding
        1 -> (obj as WriteOptions).append
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        // Neither property accepts null here. encoding must be an EncodingType and append a
        // Boolean, or the cast throws.
        when (index) {
            0 -> (obj as WriteOptions).encoding = value as EncodingType
            1 -> (obj as WriteOptions).append = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
