// Stand-in for Fresco's EncodedImage (TaggedDelegate's S1.i): encoded bytes, with format, size and orientation read by M().
package image

import E1.b_2
import E1.c_2
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.media.ExifInterface
import buffer.PooledByteBuffer
import buffer.bytes
import java.io.ByteArrayInputStream
import references.CloseableReference

class EncodedImage(@JvmField var byteBufferRef: CloseableReference?) {
    @JvmField var source: String? = null
    @JvmField var imageFormat = c_2.c
    @JvmField var rotationAngle = -1
    @JvmField var exifOrientation = 0
    @JvmField var width = -1
    @JvmField var height = -1
    @JvmField var colorSpace: ColorSpace? = null
    private var parsed = false

    // TaggedDelegate's names.
    val f get() = byteBufferRef
    val g get() = imageFormat
    val h get() = rotationAngle
    val i get() = exifOrientation
    val j get() = width
    val k get() = height
    val o get() = colorSpace
    val p get() = source

    internal fun bytes() = (byteBufferRef!!.get() as PooledByteBuffer).getByteBuffer()!!.bytes()

    // parseMetaDataIfNeeded: format from the magic bytes, then size, color space and (JPEG) EXIF orientation.
    fun M() {
        if (parsed) return
        parsed = true
        val b = bytes()
        fun at(i: Int, s: String) = b.size >= i + s.length && s.indices.all { b[i + it] == s[it].code.toByte() }
        // Only these headers are told apart here. Fresco's format checker also knows formats such
        // as HEIF and ICO, which get the default here, and it splits WebP more finely than the
        // VP8X animation bit.
        imageFormat = when {
            at(0, "\u00FF\u00D8\u00FF") -> b_2.a
            at(0, "\u0089PNG\r\n\u001A\n") -> b_2.b
            at(0, "GIF87a") || at(0, "GIF89a") -> b_2.c
            at(0, "BM") -> b_2.d
            at(0, "RIFF") && at(8, "WEBP") -> if (at(12, "VP8X") && b.size > 20 && b[20].toInt() and 2 != 0) b_2.j else b_2.f
            at(0, "\u0003\u0000\u0008\u0000") -> b_2.m
            else -> c_2.c
        }
        if (imageFormat === c_2.c || imageFormat === b_2.m) return
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Robolectric's BitmapFactory throws where Android's returns null: the size stays unknown.
        runCatching { BitmapFactory.decodeByteArray(b, 0, b.size, opts) }
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            width = opts.outWidth
            height = opts.outHeight
        }
        colorSpace = opts.outColorSpace
        rotationAngle = 0
        if (imageFormat === b_2.a) {
            exifOrientation = ExifInterface(ByteArrayInputStream(b)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            rotationAngle = when (exifOrientation) { 3 -> 180; 6 -> 90; 8 -> 270; else -> 0 }
        }
    }
}
