// Stand-in for kotlin-reflect's string-array visitors of the legacy header annotation (mode 0 data, 1 strings).
package Z8

import app.delegate.TaggedDelegate

class d_2(private val owner: TaggedDelegate, private val mode: Int) : Y8.m_2 {
    private val values = ArrayList<String>()

    override fun visit(value: Any?) {
        if (value is String) values.add(value)
    }

    override fun visitEnd() {
        val header = owner.target as e_2
        if (mode == 0) header.data = values.toTypedArray() else header.strings = values.toTypedArray()
    }
}
