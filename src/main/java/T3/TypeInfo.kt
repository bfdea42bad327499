package T3

import android.widget.EditText

/** A marker on a record or property: the marker class, its flags and its argument map. */
open class TypeInfo(val type: Class<*>, val flags: Int, val arguments: Map<String, Any?>)

/** A TypeInfo that TaggedDelegate's kind 23 keeps an EditText in. */
class e_2(val text: EditText) : TypeInfo(EditText::class.java, 0, emptyMap())
