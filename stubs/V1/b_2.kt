// Stand-in for Fresco's PlatformDecoder: decodes an EncodedImage's bytes with BitmapFactory.
package V1

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import image.EncodedImage
import references.CloseableReference

class b_2 {
    // length: how many leading bytes to decode (the whole image when not within them).
    fun b(image: EncodedImage, config: Bitmap.Config, length: Int, colorSpace: ColorSpace?): CloseableReference {
        val bytes = image.bytes()
        val opts = BitmapFactory.Options().apply {
            inPreferredConfig = config
            inPreferredColorSpace = colorSpace
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, if (length in 1 until bytes.size) length else bytes.size, opts)
            ?: throw IllegalArgumentException("BitmapFactory could not decode the image")
        return CloseableReference.of(bitmap) { (it as Bitmap).recycle() }
    }
}
