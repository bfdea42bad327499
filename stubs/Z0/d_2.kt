// Stand-in for Fresco's SharedReference: a value with a share count; the releaser gets it when the last share goes.
package Z0

import java.util.function.Consumer

class d_2(private var value: Any?, private val releaser: Consumer<Any>) {
    var refs = 1
        private set

    @Synchronized
    fun a(): Any? = value

    @Synchronized
    fun add() {
        refs++
    }

    fun release() {
        val last = synchronized(this) {
            if (--refs > 0) return
            value.also { value = null }
        }
        last?.let(releaser::accept)
    }
}
