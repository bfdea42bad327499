// Stand-in for Fresco's CacheKey under TaggedDelegate's name.
package Q0

typealias a_2 = keys.CacheKey
