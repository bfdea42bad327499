// Stand-in for kotlinx-coroutines' Dispatchers.Default under its short name.
package P9

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object o_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}
