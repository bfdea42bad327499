// Stand-in for Fresco's ImageDecodeOptions under TaggedDelegate's name.
package M1

typealias b_2 = options.DecodeOptions
