// Stand-in for kotlinx-coroutines' SafeCollector: forwards emits made from the collecting coroutine.
package O9

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

class j(private val collector: N9.c_2, private val context: CoroutineContext) : N9.c_2 {
    override suspend fun emit(value: Any?) {
        check(currentCoroutineContext().minusKey(Job) == context.minusKey(Job)) {
            "Flow invariant is violated: emission from another coroutine is detected."
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {}
}
