package app.filesystem.props

import expo.modules.filesystem.CreateOptions

/** Descriptor and indexed property accessor for [CreateOptions]. */
object CreateOptionsProps : Z7.i {
    /**
     * The three flags are indexed 0, 1 and 2 in the order listed, matching the when branches of
     * the accessors below.
     */
    @JvmField
    val descriptor: Z7.f_2 = Z7.f_2(
        CreateOptions::class.java,
        arrayOf(T3.e_2(e7.M_2::class.java, 12, b8.u_2.f)),
        arrayOf(
            Z7.h_2("intermediates", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.k, 0, this),
            Z7.h_2("overwrite", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.k, 1, this),
            Z7.h_2("idempotent", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.k, 2, this),
        ),
        arrayOf(
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
        ),
    )

    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as CreateOptions).intermediates
        1 -> (obj as CreateOptions).overwrite
        2 -> (obj as CreateOptions).idempotent
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        // All three casts are to non-null Boolean. A null value makes the cast throw, a
        // non-Boolean throws ClassCastException, and no default is substituted.
        when (index) {
            0 -> (obj as CreateOptions).intermediates = value as Boolean
            1 -> (obj as CreateOptions).overwrite = value as Boolean
            2 -> (obj as CreateOptions).idempotent = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
