package E7

import kotlinx.coroutines.CoroutineScope

/**
 * A component with its own scope [g] whose update work runs there; [q] is the last update time
 * in milliseconds.
 */
open class g_2(@JvmField val g: CoroutineScope, private val work: suspend () -> Unit) {
    @JvmField
    var q: Long = 0

    suspend fun update() = work()
}
