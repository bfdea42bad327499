// Stand-in for Fresco's EncodedImage under TaggedDelegate's name.
package S1

typealias i = image.EncodedImage
