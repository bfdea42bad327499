// Stand-in for Fresco's animated-gif GifImage (native giflib there): reads GIFs with the JDK's javax.imageio GIF reader.
package com.facebook.animated.gif

import buffer.bytes
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import options.DecodeOptions

class GifImage private constructor(@JvmField val width: Int, @JvmField val height: Int, @JvmField val frameCount: Int) {
    companion object {
        @JvmStatic
        fun a(buffer: ByteBuffer?, options: DecodeOptions): GifImage {
            val b = buffer!!.bytes()
            require(b.size >= 10 && String(b, 0, 3, Charsets.ISO_8859_1) == "GIF") { "Not a GIF image" }
            val reader = ImageIO.getImageReadersByFormatName("gif").next()
            reader.input = ImageIO.createImageInputStream(ByteArrayInputStream(b))
            try {
                // Logical screen size from the header; frames counted by the reader.
                fun u16(i: Int) = (b[i].toInt() and 0xFF) or ((b[i + 1].toInt() and 0xFF) shl 8)
                return GifImage(u16(6), u16(8), reader.getNumImages(true))
            } finally {
                reader.dispose()
            }
        }

        @JvmStatic
        fun b(nativePtr: Long, size: Int, options: DecodeOptions): GifImage =
            throw UnsupportedOperationException("GifImage.b: native memory buffers need Fresco's native GIF library; use a heap ByteBuffer")
    }
}
