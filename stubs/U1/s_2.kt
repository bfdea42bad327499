// Stand-in for Fresco's PooledByteBuffer under TaggedDelegate's name.
package U1

typealias s_2 = buffer.PooledByteBuffer
