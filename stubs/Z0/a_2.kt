// Stand-in for Fresco's CloseableReference.LeakHandler (reportLeak as c, requiresStacktrace as l).
package Z0

interface a_2 {
    fun c(ref: d_2, exception: Throwable?)
    fun l()
}
