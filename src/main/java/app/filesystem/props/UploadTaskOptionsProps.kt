package app.filesystem.props

import expo.modules.filesystem.UploadTaskOptions
import expo.modules.filesystem.UploadType

/** Descriptor and indexed property accessor for [UploadTaskOptions]. */
object UploadTaskOptionsProps : Z7.i {
    /**
     * The trailing integer of each entry is the index that the getter and setter switch on.
     * Entries and when branches must be renumbered together: headers is 0 and parameters is 5.
     */
    @JvmField
    val descriptor: Z7.f_2 = Z7.f_2(
        UploadTaskOptions::class.java,
        arrayOf(T3.e_2(e7.M_2::class.java, 12, b8.u_2.f)),
        arrayOf(
            Z7.h_2("headers", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.b(Map::class.java, true, b8.l_2.H(arrayOf<Z7.m_2>(Z7.p_2.i, Z7.p_2.i))), 0, this),
            Z7.h_2("httpMethod", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.i, 1, this),
            Z7.h_2("uploadType", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.a(UploadType::class.java, false, null), 2, this),
            Z7.h_2("fieldName", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.j, 3, this),
            Z7.h_2("mimeType", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.j, 4, this),
            Z7.h_2("parameters", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.b(Map::class.java, true, b8.l_2.H(arrayOf<Z7.m_2>(Z7.p_2.i, Z7.p_2.i))), 5, this),
        ),
        Z7.e_2.b,
    )

    override fun `__pika$PropertyGet`(obj: Any, index: Int): Any? = when (index) {
        0 -> (obj as UploadTaskOptions).headers
        1 -> (obj as UploadTaskOptions).httpMethod
        2 -> (obj as UploadTaskOptions).uploadType
        3 -> (obj as UploadTaskOptions).fieldName
        4 -> (obj as UploadTaskOptions).mimeType
        5 -> (obj as UploadTaskOptions).parameters
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * The map casts are unchecked. They verify only that the value is a Map, so a map with
     * non-String keys or values is accepted here and fails later when read.
     */
    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as UploadTaskOptions).headers = value as Map<String, String>?
            1 -> (obj as UploadTaskOptions).httpMethod = value as String
            // A null httpMethod or uploadType makes the cast throw. headers, fieldName, mimeType
            // and parameters accept null.
            2 -> (obj as UploadTaskOptions).uploadType = value as UploadType
            3 -> (obj as UploadTaskOptions).fieldName = value as String?
            4 -> (obj as UploadTaskOptions).mimeType = value as String?
            5 -> (obj as UploadTaskOptions).parameters = value as Map<String, String>?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
