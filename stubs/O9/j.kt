// Stand-in for kotlinx-coroutines' SafeCollector: forwards emits made from the collecting coroutine.
package O9

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class j(private val collector: FlowCollector<Any?>, private val context: CoroutineContext) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Skips the Job, which SafeCollector also checks against the collector's.
        check(currentCoroutineContext().minusKey(Job) == context.minusKey(Job)) {
            "Flow invariant is violated: emission from another coroutine is detected."
        }
        collector.emit(value)
    }

    /**
     * Empty here; SafeCollector's releases its intercepted continuation through ContinuationImpl.
     */
    fun releaseIntercepted() {}
}
