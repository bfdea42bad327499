package E7

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launched update (kind 1): runs the owner's update work.
 */
class b_2(kind: Int, continuation: Continuation<*>?, private val owner: g_2) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.update()
}
