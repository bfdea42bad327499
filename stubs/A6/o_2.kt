// Stand-in for Fresco's animated backend provider under TaggedDelegate's name.
package A6

typealias o_2 = animation.AnimatedBackendProvider
