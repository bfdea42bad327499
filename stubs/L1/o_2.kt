// Stand-in for Fresco's MemoryCacheTracker (onCacheHit i, onCacheMiss m, onCachePut C).
package L1

interface o_2 {
    fun i(result: Any?)
    fun m(result: Any?)
    fun C(result: Any?)
}
