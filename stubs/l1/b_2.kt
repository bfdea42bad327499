// Stand-in for Fresco's DefaultImageDecoder: the GIF (f), animated-WebP (g) and XML (h) decoders and the platform decoder (i).
package l1

import decode.ImageDecoder
import image.CloseableImage
import image.EncodedImage
import image.QualityInfo
import options.DecodeOptions

class b_2(
    @JvmField val f: ImageDecoder?,
    @JvmField val g: ImageDecoder?,
    @JvmField val h: ImageDecoder?,
    @JvmField val i: V1.b_2
) {
    // decodeStaticImage
    fun i(image: EncodedImage, options: DecodeOptions): CloseableImage? {
        val ref = i.b(image, options.a, -1, null)
        try {
            image.M()
            return S1.g_2(ref, QualityInfo.FULL_QUALITY, image.rotationAngle, image.exifOrientation)
        } finally {
            ref.close()
        }
    }
}
