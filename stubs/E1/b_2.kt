// Stand-in for Fresco's DefaultImageFormats (the formats EncodedImage.M() tells apart).
package E1

object b_2 {
    @JvmField val a = c_2("JPEG")
    @JvmField val b = c_2("PNG")
    @JvmField val c = c_2("GIF")
    @JvmField val d = c_2("BMP")
    @JvmField val f = c_2("WEBP")
    @JvmField val j = c_2("WEBP_ANIMATED")
    @JvmField val m = c_2("BINARY_XML")
}
