// Stand-in for Fresco's CloseableImage (TaggedDelegate's S1.c_2).
package image

import java.io.Closeable

abstract class CloseableImage : Closeable {
    abstract override fun close()
}
