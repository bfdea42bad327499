// Stand-in for Fresco's QualityInfo (TaggedDelegate's S1.m_2).
package image

open class QualityInfo {
    companion object {
        @JvmField
        val FULL_QUALITY = QualityInfo()
    }
}
