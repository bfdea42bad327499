// Stand-in for Fresco's DefaultCloseableStaticBitmap: owns a share of a decoded bitmap's reference, plus image extras (f).
package S1

import image.CloseableImage
import image.QualityInfo
import references.CloseableReference

class g_2(
    bitmapRef: CloseableReference,
    @JvmField val quality: QualityInfo,
    @JvmField val rotationAngle: Int,
    @JvmField val exifOrientation: Int
) : CloseableImage() {
    @JvmField
    var bitmapRef: CloseableReference? = CloseableReference.cloneOrNull(bitmapRef)

    @JvmField
    val f: MutableMap<String, Any?> = HashMap()

    override fun close() {
        CloseableReference.k(bitmapRef)
        bitmapRef = null
    }
}
