// Stand-in for Fresco's CloseableReference (TaggedDelegate's Z0.b_2): one counted share of a Z0.d_2 shared value.
package references

import Z0.d_2
import java.io.Closeable
import java.util.function.Consumer

class CloseableReference private constructor(private val shared: d_2) {
    private var closed = false

    @Synchronized
    fun get(): Any? {
        check(!closed) { "CloseableReference is closed" }
        return shared.a()
    }

    fun t() = get()

    fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
        }
        shared.release()
    }

    companion object {
        // The releaser runs once the last share is closed; by default it closes a Closeable value.
        @JvmStatic
        @JvmOverloads
        fun of(value: Any, releaser: Consumer<Any> = Consumer { (it as? Closeable)?.close() }) = CloseableReference(d_2(value, releaser))

        @JvmStatic
        fun cloneOrNull(ref: CloseableReference?): CloseableReference? =
            ref?.let { synchronized(it) { if (it.closed) null else CloseableReference(it.shared.apply { add() }) } }

        @JvmStatic
        fun g(ref: CloseableReference?) = cloneOrNull(ref)

        // closeSafely
        @JvmStatic
        fun k(ref: CloseableReference?) {
            ref?.close()
        }
    }
}
