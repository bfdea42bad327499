package app.filesystem.props

import expo.modules.filesystem.WatchOptions

/** Descriptor and indexed property accessor for [WatchOptions]. */
object WatchOptionsProps : Z7.i {
    /**
     * debounce is index 0 and events is index 1. The getter and setter switch on these same
     * numbers.
     */
    @JvmField
    val descriptor: Z7.f_2 = Z7.f_2(
        WatchOptions::class.java,
        arrayOf(T3.e_2(e7.M_2::class.java, 12, b8.u_2.f)),
        arrayOf(
            Z7.h_2("debounce", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.c, 0, this),
            Z7.h_2("events", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.b(List::class.java, true, b8.l_2.H(arrayOf<Z7.m_2>(Z7.p_2.i))), 1, this),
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
        0 -> (obj as WatchOptions).debounce
        1 -> (obj as WatchOptions).events
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            // debounce must be a boxed Long, so an Int such as 500 throws ClassCastException. The
            // events cast accepts null and does not check element types.
            0 -> (obj as WatchOptions).debounce = value as Long
            1 -> (obj as WatchOptions).events = value as List<String>?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
