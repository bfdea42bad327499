// Stand-in for Expo's JSTypeConverter.convertToJSValue: Kotlin/Java values to JS-friendly ones.
package results

import android.net.Uri
import java.lang.reflect.Modifier

object ResultConverter {
    // mask: Kotlin's default-argument mask (the defaults are used).
    @JvmStatic
    fun convert(mask: Int, value: Any?): Any? = when (value) {
        null, is String, is Number, is Boolean -> value
        Unit -> null
        is Char -> value.toString()
        // Expo's enums give their value when they have one, otherwise their name.
        is Enum<*> -> runCatching { value.javaClass.getMethod("getValue").invoke(value) }.getOrDefault(value.name)
        is Map<*, *> -> value.entries.associate { it.key.toString() to convert(mask, it.value) }
        is Iterable<*> -> value.map { convert(mask, it) }
        is Array<*> -> value.map { convert(mask, it) }
        is IntArray -> value.toList()
        is LongArray -> value.toList()
        is DoubleArray -> value.toList()
        is FloatArray -> value.toList()
        is BooleanArray -> value.toList()
        is Uri -> value.toString()
        // Records: their properties by name.
        else -> value.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
            .associate { it.isAccessible = true; it.name to convert(mask, it.get(value)) }
    }
}
