// Stand-in for Fresco's AnimatedImageFactoryImpl under TaggedDelegate's name.
package G1

typealias a_2 = animated.AnimatedImageDecoderFactory
