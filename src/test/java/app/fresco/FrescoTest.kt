/*
 * Decodes images built in memory through the app's ImageDecoder wrappers and checks the results
 * under Robolectric. The inputs are a hand-assembled two-frame GIF, an ImageIO JPEG with an EXIF
 * segment spliced in, a PNG and a WebP header. ref wraps each input in a CloseableReference, and
 * run decodes it with default options. Later tests read leak warnings from ShadowLog and match
 * cache keys against a Uri.
 */
package app.fresco

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import animated.AnimatedImageDecoderFactory
import app.delegate.TaggedDelegate
import app.dispatch.DispatchAdapter
import buffer.PooledByteBuffer
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import decode.ImageDecoder
import image.CloseableAnimatedImage
import image.CloseableImage
import image.EncodedImage
import image.QualityInfo
import keys.CacheKey
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import options.DecodeOptions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import references.CloseableReference

@RunWith(RobolectricTestRunner::class)
class FrescoTest {
    /**
     * toInt wraps each unsigned ARGB literal into a negative Int, so it compares directly with the
     * signed pixel ints in decoded frames.
     */
    private val red = 0xFFFF0000.toInt()
    private val blue = 0xFF0000FF.toInt()
    private val green = 0xFF00FF00.toInt()

    // 2x2 GIF looping forever: frame 1 (100 ms) red,red/blue,blue; frame 2 (200 ms) paints green at (1,0) only.
    private val gif = ByteArrayOutputStream().apply {
        fun w(vararg v: Int) = v.forEach { write(it) }
        fun frame(delay: Int, x: Int, width: Int, px: List<Int>) {
            // Each pixel index follows a clear code, so every LZW code stays 3 bits wide.
            var bits = 0
            var n = 0
            val data = ByteArrayOutputStream()
            (px.flatMap { listOf(4, it) } + 5).forEach { bits = bits or (it shl n); n += 3; while (n >= 8) { data.write(bits and 0xFF); bits = bits ushr 8; n -= 8 } }
            // The leftover 3 bits of the first frame become a fourth, partial byte.
            if (n > 0) data.write(bits)
            // The row count is px.size / width (2 for the first frame, 1 for the second).
            // data.size() is written as a single sub-block length, so the packed data must stay
            // under 256 bytes.
            w(0x21, 0xF9, 4, 0, delay, 0, 0, 0, 0x2C, x, 0, 0, 0, width, 0, px.size / width, 0, 0, 2, data.size())
            write(data.toByteArray())
            w(0)
        }
        write("GIF89a".toByteArray())
        w(2, 0, 2, 0, 0x81, 0, 0, 0xFF, 0, 0, 0, 0, 0xFF, 0, 0xFF, 0, 0, 0, 0)
        w(0x21, 0xFF, 11); write("NETSCAPE2.0".toByteArray()); w(3, 1, 0, 0, 0)
        frame(10, 0, 2, listOf(0, 0, 1, 1))
        frame(20, 1, 1, listOf(2))
        w(0x3B)
    }.toByteArray()

    private fun written(format: String) = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), format, it) }.toByteArray()

    // A 4x3 JPEG whose EXIF orientation is 6 (rotate 90), as an APP1 segment after SOI.
    private val jpeg = written("jpg").let { j ->
        val exif = byteArrayOf(-1, -31, 0, 34) + "Exif\u0000\u0000MM\u0000\u002A".toByteArray() +
            byteArrayOf(0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0)
        // copyOf(2) keeps the SOI marker, so the inserted segment comes directly after it and the
        // encoder's remaining output follows unchanged.
        j.copyOf(2) + exif + j.copyOfRange(2, j.size)
    }

    /**
     * Each getByteBuffer call wraps the array afresh at position 0. The trailing lambda is the
     * releaser, which lets a test see when the reference is finally released.
     */
    private fun ref(bytes: ByteArray, onRelease: () -> Unit = {}) =
        CloseableReference.of(object : PooledByteBuffer { override fun getByteBuffer() = ByteBuffer.wrap(bytes) }) { onRelease() }

    private fun ImageDecoder.run(bytes: ByteArray) =
        decode(EncodedImage(ref(bytes)), 0, QualityInfo.FULL_QUALITY, DecodeOptions())

    private fun CloseableImage?.bitmap() = (this as S1.g_2).bitmapRef!!.get() as Bitmap

    @Test
    fun animatedGifDecodesAllFramesThroughBothCallers() {
        val makers = listOf<(AnimatedFactoryV2Impl) -> ImageDecoder>({ DispatchAdapter(0, it) }, { TaggedDelegate(1, it) })
        for (make in makers) {
            val factory = AnimatedFactoryV2Impl(null, false)
            val decoder = make(factory)
            var released = false
            val bytes = ref(gif) { released = true }
            val image = decoder.decode(EncodedImage(bytes), 0, QualityInfo.FULL_QUALITY, DecodeOptions())
            val anim = (image as CloseableAnimatedImage).image!!
            assertEquals(listOf(2, 2, 2, 0), listOf(anim.frameCount, anim.width, anim.height, anim.loopCount))
            assertArrayEquals(intArrayOf(100, 200), anim.durations)
            assertArrayEquals(intArrayOf(red, red, blue, blue), anim.frames[0])
            // The second frame covers only pixel (1,0) and the other three pixels carry over from
            // the first, so frames come back already composited.
            assertArrayEquals(intArrayOf(red, green, blue, blue), anim.frames[1])

            // e is built during the first decode, and a second decode must reuse that same
            // instance.
            val built = factory.e!!
            decoder.run(gif)
            assertSame(built, factory.e)
            // Only the clones were closed: the caller's reference still reads, and releases on its own close.
            assertFalse(released)
            bytes.get()
            bytes.close()
            assertTrue(released)

            // gifDecoder is static, so it is restored in finally to keep the null out of the next
            // loop pass and out of other tests.
            val saved = AnimatedImageDecoderFactory.gifDecoder
            AnimatedImageDecoderFactory.gifDecoder = null
            try {
                assertThrows(UnsupportedOperationException::class.java) { decoder.run(gif) }
            } finally {
                AnimatedImageDecoderFactory.gifDecoder = saved
            }
        }
    }

    @Test
    fun defaultDecoderDispatchesByFormat() {
        val webp = ByteArray(30).also { "RIFF\u0016\u0000\u0000\u0000WEBPVP8X\n\u0000\u0000\u0000\u0002".toByteArray().copyInto(it) }
        val webpImage = CloseableAnimatedImage(com.facebook.animated.gif.GifImage.a(ByteBuffer.wrap(gif), DecodeOptions()))
        val webpDecoder = object : ImageDecoder { override fun decode(e: EncodedImage, l: Int, q: QualityInfo, o: DecodeOptions) = webpImage }
        val decoder = TaggedDelegate(0, l1.b_2(TaggedDelegate(1, AnimatedFactoryV2Impl(null, false)), webpDecoder, null, V1.b_2()))

        val photo = decoder.run(jpeg) as S1.g_2
        // The bitmap keeps its stored 4x3 size. EXIF orientation 6 is reported as a 90-degree
        // angle rather than applied to the pixels.
        assertEquals(listOf(4, 3, 90, 6), listOf(photo.bitmap().width, photo.bitmap().height, photo.rotationAngle, photo.exifOrientation))
        assertEquals(false, photo.f["is_rounded"])
        assertEquals(4, decoder.run(written("png")).bitmap().width)
        assertEquals(2, (decoder.run(gif) as CloseableAnimatedImage).image!!.frameCount)
        assertSame(webpImage, decoder.run(webp))
        assertNull(decoder.run(byteArrayOf(3, 0, 8, 0)))

        assertEquals("unknown image format", assertThrows(Q1.a_2::class.java) { decoder.run(byteArrayOf(1, 2, 3)) }.message)
        // Six bytes keep the GIF signature detectable but leave no size to read.
        assertEquals("image width or height is incorrect", assertThrows(Q1.a_2::class.java) { decoder.run(gif.copyOf(6)) }.message)
    }

    @Test
    fun leakReportLogsBothIdsTypeAndStack() {
        val reporter = TaggedDelegate(0, n5.d_2())
        val shared = Z0.d_2("abc") {}
        val cause = Exception("t")
        reporter.c(shared, cause)
        // With a null value and no cause, the type reads "<value is null>" and the stack part is
        // empty.
        reporter.c(Z0.d_2(null) {}, null)
        reporter.l()
        val logs = ShadowLog.getLogsForTag("Fresco")
        assertEquals(listOf(Log.WARN, Log.WARN), logs.map { it.type })
        // Both ids are identity hash codes in hex: the reporter comes first, then the shared
        // reference.
        val ids = "%x %x".format(System.identityHashCode(reporter), System.identityHashCode(shared))
        assertEquals("Finalized without closing: $ids (type = java.lang.String).\nStack:\n${Log.getStackTraceString(cause)}", logs[0].msg)
        assertTrue(logs[1].msg.endsWith("(type = <value is null>).\nStack:\n"))

        val tracker = TaggedDelegate(0, L1.p_2())
        tracker.i(CacheKey("k"))
        tracker.m(CacheKey("k"))
        tracker.C(CacheKey("k"))
        // The tracker casts its argument to CacheKey, so a plain String fails.
        assertThrows(ClassCastException::class.java) { tracker.i("k") }
    }

    @Test
    fun cacheKeyMatchesItsUri() {
        val match = DispatchAdapter(0, Uri.parse("https://h/a.png"))
        // A key matches only when its string equals the Uri's string form, and a null key throws.
        assertTrue(match.apply(CacheKey("https://h/a.png")))
        assertFalse(match.apply(CacheKey("https://h/b.png")))
        assertThrows(NullPointerException::class.java) { match.apply(null) }
    }
}
