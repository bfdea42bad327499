// Stand-in for Fresco's ImageDecoder (TaggedDelegate's Q1.b_2, naming decode f); implement either.
package decode

import image.CloseableImage
import image.EncodedImage
import image.QualityInfo
import options.DecodeOptions

interface ImageDecoder {
    fun decode(encodedImage: EncodedImage, length: Int, qualityInfo: QualityInfo, options: DecodeOptions): CloseableImage? =
        f(encodedImage, length, qualityInfo, options)

    fun f(image: EncodedImage, sizeHint: Int, quality: QualityInfo, options: DecodeOptions): CloseableImage? =
        decode(image, sizeHint, quality, options)
}
