// Stand-in for Fresco's CloseableReference under TaggedDelegate's name.
package Z0

typealias b_2 = references.CloseableReference
