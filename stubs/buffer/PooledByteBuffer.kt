// Stand-in for Fresco's PooledByteBuffer (TaggedDelegate's U1.s_2, naming the members e, g, t); implement one of each pair.
package buffer

import java.nio.ByteBuffer

interface PooledByteBuffer {
    fun getByteBuffer(): ByteBuffer? = e()
    fun getNativePtr(): Long = g()
    fun size(): Int = t()
    fun e(): ByteBuffer? = getByteBuffer()
    fun g(): Long = getNativePtr()
    fun t(): Int = size()
}

internal fun ByteBuffer.bytes() = ByteArray(remaining()).also { duplicate().get(it) }
