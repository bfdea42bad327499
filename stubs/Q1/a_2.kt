// Stand-in for Fresco's DecodeException.
package Q1

import image.EncodedImage

class a_2(message: String, @JvmField val image: EncodedImage) : RuntimeException(message)
