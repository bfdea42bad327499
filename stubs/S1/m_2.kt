// Stand-in for Fresco's QualityInfo under TaggedDelegate's name.
package S1

typealias m_2 = image.QualityInfo
