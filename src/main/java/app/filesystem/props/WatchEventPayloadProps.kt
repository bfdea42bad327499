package app.filesystem.props

import expo.modules.filesystem.WatchEventPayload
import expo.modules.filesystem.WatchEventType

/** Descriptor and indexed property accessor for [WatchEventPayload]. */
object WatchEventPayloadProps : Z7.i {
    /**
     * Property indices run 0 to 5 in the order listed and must match the when branches of the
     * getter and setter. Adding a field means a new entry and a new branch in both accessors.
     */
    @JvmField
    val descriptor: Z7.f_2 = Z7.f_2(
        WatchEventPayload::class.java,
        arrayOf(T3.e_2(e7.M_2::class.java, 12, b8.u_2.f)),
        arrayOf(
            Z7.h_2("type", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.a(WatchEventType::class.java, false, null), 0, this),
            Z7.h_2("path", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.i, 1, this),
            Z7.h_2("isDirectory", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.k, 2, this),
            Z7.h_2("nativeEventFlags", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.a, 3, this),
            Z7.h_2("newPath", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.j, 4, this),
            Z7.h_2("newPathIsDirectory", arrayOf(T3.e_2(X6.a_2::class.java, 12, b8.u_2.f)), Z7.p_2.l, 5, this),
        ),
        arrayOf(
            L1.p_2(),
            L1.p_2(),
            L1.p_2(),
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
        0 -> (obj as WatchEventPayload).type
        1 -> (obj as WatchEventPayload).path
        2 -> (obj as WatchEventPayload).isDirectory
        3 -> (obj as WatchEventPayload).nativeEventFlags
        4 -> (obj as WatchEventPayload).newPath
        5 -> (obj as WatchEventPayload).newPathIsDirectory
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * type, path, isDirectory and nativeEventFlags are cast to non-null types, so null makes the
     * cast throw. Only newPath and newPathIsDirectory accept null.
     */
    override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as WatchEventPayload).type = value as WatchEventType
            1 -> (obj as WatchEventPayload).path = value as String
            2 -> (obj as WatchEventPayload).isDirectory = value as Boolean
            // nativeEventFlags needs an Int. A Long holding the same number still throws
            // ClassCastException.
            3 -> (obj as WatchEventPayload).nativeEventFlags = value as Int
            4 -> (obj as WatchEventPayload).newPath = value as String?
            5 -> (obj as WatchEventPayload).newPathIsDirectory = value as Boolean?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
