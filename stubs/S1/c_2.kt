// Stand-in for Fresco's CloseableImage under TaggedDelegate's name.
package S1

typealias c_2 = image.CloseableImage
