// Stand-in for the animated-drawable backend provider of Fresco's AnimatedFactoryV2Impl (TaggedDelegate's A6.o_2).
package animation

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl

class AnimatedBackendProvider(@JvmField val factory: AnimatedFactoryV2Impl)
