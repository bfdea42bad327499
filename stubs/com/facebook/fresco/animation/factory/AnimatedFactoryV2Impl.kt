// Stand-in for Fresco's AnimatedFactoryV2Impl: the bitmap factory (a), a flag (k) and the lazily built image factory (e).
package com.facebook.fresco.animation.factory

import animated.AnimatedImageDecoderFactory

class AnimatedFactoryV2Impl(@JvmField val a: Any?, @JvmField val k: Boolean) {
    @JvmField
    var e: AnimatedImageDecoderFactory? = null
}
