// Stand-in for Fresco's animated-gif GifImage (native giflib there): decodes every frame with the JDK's javax.imageio GIF reader.
package com.facebook.animated.gif

import buffer.bytes
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import javax.imageio.metadata.IIOMetadataNode
import options.DecodeOptions

/**
 * Every frame is composited up front and kept whole, where Fresco's GifImage decodes frames
 * natively on demand, so memory here grows with frame count times canvas size: 4 bytes a pixel, so
 * a 100×100 GIF of 50 frames holds about 2 MB.
 */
class GifImage private constructor(
    @JvmField val width: Int,
    @JvmField val height: Int,
    /** Each frame as shown: ARGB pixels of the whole canvas, row by row, after the earlier frames' disposal. */
    @JvmField val frames: List<IntArray>,
    /** Frame durations in ms. */
    @JvmField val durations: IntArray,
    /** Times the animation plays; 0 = forever. */
    @JvmField val loopCount: Int
) {
    val frameCount get() = frames.size

    companion object {
        @JvmStatic
        fun a(buffer: ByteBuffer?, options: DecodeOptions): GifImage {
            val b = buffer!!.bytes()
            require(b.size >= 10 && String(b, 0, 3, Charsets.ISO_8859_1) == "GIF") { "Not a GIF image" }
            fun u16(i: Int) = (b[i].toInt() and 0xFF) or ((b[i + 1].toInt() and 0xFF) shl 8)
            val w = u16(6)
            val h = u16(8)
            val reader = ImageIO.getImageReadersByFormatName("gif").next()
            try {
                reader.input = ImageIO.createImageInputStream(ByteArrayInputStream(b))
                val canvas = IntArray(w * h)
                val frames = ArrayList<IntArray>()
                val durations = ArrayList<Int>()
                var loops = 1
                for (n in 0 until reader.getNumImages(true)) {
                    val meta = reader.getImageMetadata(n).getAsTree("javax_imageio_gif_image_1.0") as IIOMetadataNode
                    fun node(name: String) = meta.getElementsByTagName(name).item(0) as IIOMetadataNode?
                    val d = node("ImageDescriptor")!!
                    val x0 = d.getAttribute("imageLeftPosition").toInt()
                    val y0 = d.getAttribute("imageTopPosition").toInt()
                    val gce = node("GraphicControlExtension")
                    val dispose = gce?.getAttribute("disposalMethod")
                    durations += (gce?.getAttribute("delayTime")?.toInt() ?: 0) * 10
                    val app = node("ApplicationExtension")
                    if (app?.getAttribute("applicationID") == "NETSCAPE") {
                        // Repeat count after the first play; 0 = forever.
                        val u = app.userObject as ByteArray
                        val repeats = (u[1].toInt() and 0xFF) or ((u[2].toInt() and 0xFF) shl 8)
                        loops = if (repeats == 0) 0 else repeats + 1
                    }
                    val img = reader.read(n)
                    val saved = canvas.clone()
                    val xs = x0 until minOf(w, x0 + img.width)
                    val ys = y0 until minOf(h, y0 + img.height)
                    for (y in ys) for (x in xs) {
                        val px = img.getRGB(x - x0, y - y0)
                        if (px ushr 24 != 0) canvas[y * w + x] = px
                    }
                    frames += canvas.clone()
                    when (dispose) {
                        "restoreToBackgroundColor" -> for (y in ys) for (x in xs) canvas[y * w + x] = 0
                        "restoreToPrevious" -> saved.copyInto(canvas)
                    }
                }
                return GifImage(w, h, frames, durations.toIntArray(), loops)
            } finally {
                reader.dispose()
            }
        }

        // No caller here holds native memory: every PooledByteBuffer in this JVM is heap-backed.
        @JvmStatic
        fun b(nativePtr: Long, size: Int, options: DecodeOptions): GifImage =
            throw UnsupportedOperationException("GifImage.b: native memory buffers need Fresco's native GIF library; use a heap ByteBuffer")
    }
}
