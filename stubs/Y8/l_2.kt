// Stand-in for kotlin-reflect's KotlinJvmBinaryClass.AnnotationArgumentVisitor.
package Y8

interface l_2 {
    fun r(_class: f9.b_2, desc: f9.e_2): l_2?
    fun u(name: f9.e_2, desc: f9.b_2, signature: f9.e_2)
    fun p()
    fun q(name: f9.e_2): m_2?
    fun s(name: f9.e_2, value: Any?)
    fun H(chain: f9.e_2, ctx: k9.f_2)
}
