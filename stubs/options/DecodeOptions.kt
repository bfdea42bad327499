// Stand-in for Fresco's ImageDecodeOptions (TaggedDelegate's M1.b_2): a = static bitmap config, bitmapConfig (b) = animated one.
package options

import android.graphics.Bitmap

class DecodeOptions @JvmOverloads constructor(
    @JvmField val a: Bitmap.Config = Bitmap.Config.ARGB_8888,
    @JvmField val bitmapConfig: Bitmap.Config? = Bitmap.Config.ARGB_8888
) {
    val b get() = bitmapConfig
}
