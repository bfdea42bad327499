// Stand-in for kotlinx-coroutines' Flow (collect = j).
package N9

interface b_2 {
    suspend fun j(collector: c_2)
}
