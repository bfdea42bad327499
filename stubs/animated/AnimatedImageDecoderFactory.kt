// Stand-in for Fresco's AnimatedImageFactoryImpl (TaggedDelegate's G1.a_2): wraps decoded GIFs as closeable images.
package animated

import animation.AnimatedBackendProvider
import com.facebook.animated.gif.GifImage
import image.CloseableAnimatedImage
import image.CloseableImage
import options.DecodeOptions

class AnimatedImageDecoderFactory(
    @JvmField val provider: AnimatedBackendProvider,
    @JvmField val bitmapFactory: Any?,
    @JvmField val flag: Boolean
) {
    companion object {
        // The animated-gif module's decoder; null means GIFs cannot be decoded.
        @JvmField
        var gifDecoder: Any? = GifImage

        var a: Any?
            get() = gifDecoder
            set(value) { gifDecoder = value }

        @JvmStatic
        fun createImage(source: String?, options: DecodeOptions, image: GifImage): CloseableImage? = CloseableAnimatedImage(image)

        @JvmStatic
        fun a(source: String?, options: DecodeOptions, image: GifImage) = createImage(source, options, image)
    }
}
