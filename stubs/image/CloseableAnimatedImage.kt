// Stand-in for Fresco's CloseableAnimatedImage: holds a decoded GIF until closed.
package image

import com.facebook.animated.gif.GifImage

class CloseableAnimatedImage(image: GifImage) : CloseableImage() {
    @JvmField
    var image: GifImage? = image

    override fun close() {
        image = null
    }
}
