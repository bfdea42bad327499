package T3

import android.widget.EditText

/** A marker on a record or property: the marker class, its flags and its argument map. */
open class TypeInfo(val type: Class<*>, val flags: Int, val arguments: Map<String, Any?>)

/** TypeInfo under its short name; TaggedDelegate's kind 23 also keeps an EditText in one. */
class e_2 : TypeInfo {
    var text: EditText? = null

    constructor(type: Class<*>, flags: Int, arguments: Map<String, Any?>) : super(type, flags, arguments)

    constructor(text: EditText) : super(EditText::class.java, 0, emptyMap()) {
        this.text = text
    }
}
