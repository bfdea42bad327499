// Stand-in for Fresco's ImageDecoder under TaggedDelegate's name.
package Q1

typealias b_2 = decode.ImageDecoder
