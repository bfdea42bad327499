// Stand-in for kotlin-reflect's KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor.
package Y8

interface m_2 {
    fun visit(value: Any?)
    fun visitEnd()
}
