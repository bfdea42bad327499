// Stand-in for Fresco's ImageFormatChecker: the format of encoded bytes, sniffed as EncodedImage does.
package E1

import buffer.PooledByteBuffer
import image.EncodedImage
import java.io.InputStream
import java.nio.ByteBuffer
import references.CloseableReference

class e_2 {
    fun determineImageFormat(stream: InputStream): c_2 {
        val bytes = ByteBuffer.wrap(stream.readBytes())
        return EncodedImage(CloseableReference.of(object : PooledByteBuffer { override fun getByteBuffer() = bytes })).apply { M() }.g
    }
}
