// Stand-in for Fresco's CacheKey (SimpleCacheKey; TaggedDelegate's Q0.a_2).
package keys

import android.net.Uri

class CacheKey(@JvmField val key: String) {
    fun containsUri(uri: Uri) = key.contains(uri.toString())

    override fun toString() = key
}
