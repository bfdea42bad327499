package app.filesystem.props

import expo.modules.filesystem.UploadTaskResult

/** Descriptor and indexed property accessor for [UploadTaskResult]. */
object UploadTaskResultProps : Z7.i {
    /**
     * Indices 0 to 2 are the numbers the getter and setter switch on. Any other index throws
     * IndexOutOfBoundsException with the index as its message.
     */
    @JvmField
    val descriptor: Z7.f_2 = Z7.f_2(
        UploadTaskResult::class.java,
        arrayOf(T3.e_2(e7.M_2::class.java, 12, b8.u_2.f)),
        arrayOf(
            Z7.h_2("body", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.i, 0, this),
            Z7.h_2("status", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.a, 1, this),
            Z7.h_2("headers", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.b(Map::class.java, false, b8.l_2.H(arrayOf<Z7.m_2>(Z7.p_2.i, Z7.p_2.i))), 2, this),
        ),
        Z7.e_2.b,
    )

    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as UploadTaskResult).body
        1 -> (obj as UploadTaskResult).status
        2 -> (obj as UploadTaskResult).headers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as UploadTaskResult).body = value as String
            // status must arrive as a boxed Int. A Long or Double of the same value throws
            // ClassCastException instead of being converted.
            1 -> (obj as UploadTaskResult).status = value as Int
            2 -> (obj as UploadTaskResult).headers = value as Map<String, String>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
