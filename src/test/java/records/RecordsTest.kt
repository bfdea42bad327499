/*
 * Checks generated record definitions against a fixed table of expected shapes, and exercises
 * their index-based property accessors. The records list pairs each ClassDefinition with a
 * one-line signature: the record's simple type name, then an id:Type token per property in index
 * order. name renders a PropertyType in that same token format, so the first test can compare
 * plain strings. sample gives a value of the right type, so the second test can write a property
 * and read it back. Both tests loop over every pair, so adding a record here puts it through all
 * the checks.
 */
package records

import Z7.ClassDefinition
import Z7.PropertyType
import android.net.Uri
import app.filesystem.props.*
import app.reloadscreen.bindings.*
import app.splashscreen.SplashScreenOptionsBinding
import expo.modules.updates.UpdatesConfigurationOverrideParamDefinition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webview.bridge.*

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    // Each expected string must list properties in propIndex order, because the first test joins
    // the definition's properties in list order. Types use Java boxed simple names, so Kotlin Int
    // properties appear as Integer.
    private val records: List<Pair<ClassDefinition, String>> = listOf(
        CreateOptionsProps.descriptor to "CreateOptions intermediates:Boolean overwrite:Boolean idempotent:Boolean",
        UploadTaskOptionsProps.descriptor to "UploadTaskOptions headers:Map<String,String>? httpMethod:String " +
            "uploadType:UploadType fieldName:String? mimeType:String? parameters:Map<String,String>?",
        UploadTaskResultProps.descriptor to "UploadTaskResult body:String status:Integer headers:Map<String,String>",
        WatchEventPayloadProps.descriptor to "WatchEventPayload type:WatchEventType path:String isDirectory:Boolean " +
            "nativeEventFlags:Integer newPath:String? newPathIsDirectory:Boolean?",
        WatchOptionsProps.descriptor to "WatchOptions debounce:Long events:List<String>?",
        WriteOptionsProps.descriptor to "WriteOptions encoding:EncodingType append:Boolean",
        ReloadScreenImageSourceProps.descriptor to "ReloadScreenImageSource url:Uri? width:Double? height:Double? scale:Double?",
        ReloadScreenOptionsProps.descriptor to "ReloadScreenOptions backgroundColor:String? image:ReloadScreenImageSource? " +
            "imageResizeMode:ImageResizeMode? imageFullScreen:Boolean? fade:Boolean? spinner:SpinnerOptions?",
        SpinnerOptionsProps.descriptor to "SpinnerOptions enabled:Boolean? color:String? size:SpinnerSize?",
        SplashScreenOptionsBinding.definition to "SplashScreenOptions duration:Long fade:Boolean",
        UpdatesConfigurationOverrideParamDefinition.definition to
            "UpdatesConfigurationOverrideParam updateUrl:Uri requestHeaders:Map<String,String>",
        DomWebViewSourceDescriptor.definition to "DomWebViewSource uri:String?",
        OnMessageEventDescriptor.definition to "OnMessageEvent title:String url:String data:String",
        OnRenderProcessGoneEventDescriptor.definition to "OnRenderProcessGoneEvent url:String title:String didCrash:Boolean",
        ScrollToParamDescriptor.definition to "ScrollToParam x:Double y:Double animated:Boolean",
    )

    // Builds the token recursively: the classifier's simple name, then the arguments joined as
    // <A,B> with no spaces, then a question mark if nullable. For example, a nullable map of
    // strings renders as Map<String,String>?.
    private fun name(t: PropertyType): String = t.classifier.simpleName +
        (if (t.arguments.isEmpty()) "" else t.arguments.joinToString(",", "<", ">", transform = ::name)) +
        (if (t.nullable) "?" else "")

    /** A value of the property's type, other than the current one. */
    private fun sample(t: PropertyType, current: Any?): Any = when (val c = t.classifier) {
        // Matching compares against Java Class objects, so boxed types like java.lang.Boolean must
        // be spelled out for primitives to match.
        String::class.java -> "s"
        // Flips the current value so the write is visible on read-back: false or null gives true,
        // and true gives false.
        java.lang.Boolean::class.java -> current != true
        java.lang.Integer::class.java -> 7
        java.lang.Long::class.java -> 7L
        java.lang.Double::class.java -> 1.5
        Uri::class.java -> Uri.parse("https://x/y.png")
        Map::class.java -> mapOf("a" to "b")
        // A type not matched above falls through to the last constant for enums, or a no-argument
        // instance for nested record types.
        List::class.java -> listOf("created")
        else -> if (c.isEnum) c.enumConstants.last() else c.getDeclaredConstructor().newInstance()
    }

    // Also checks that propIndex runs 0 to n-1 in list order, which the accessor test relies on
    // when it addresses properties by position.
    @Test
    fun definitionsNameTheirRecordAndTypedPropertiesInIndexOrder() {
        for ((d, expected) in records) {
            // Each property adds a leading space plus id:type, so the joined string reproduces the
            // table format with no separator argument.
            assertEquals(expected, d.type.simpleName + d.properties.joinToString("") { " ${it.id}:${name(it.category)}" })
            // For three properties this must be [0, 1, 2].
            assertEquals(d.properties.indices.toList(), d.properties.map { it.propIndex })
        }
    }

    // For every record, this makes an instance through its no-argument constructor and runs each
    // property through a write and read-back, a wrongly typed write, a null write, out-of-range
    // indices and a receiver of the wrong class.
    @Test
    fun accessorsWriteAndReadEachPropertyByIndexAndRefuseWrongIndexTypeOrNull() {
        for ((d) in records) {
            val o = d.type.getDeclaredConstructor().newInstance()
            // The accessor is taken from property 0 and then used with every index, so one
            // accessor must serve the whole record.
            val acc = d.properties[0].accessor
            for (p in d.properties) {
                val i = p.propIndex
                // The current value is read first, so that sample can pick a different Boolean.
                val v = sample(p.category, acc.`__pika$PropertyGet`(o, i))
                acc.`__pika$PropertySet`(o, i, v)
                assertEquals(p.id, v, acc.`__pika$PropertyGet`(o, i))
                // The wrong value is another boxed number: Long for Integer properties and Integer
                // for all others, so no property can accept it.
                val wrong: Any = if (p.category.classifier == java.lang.Integer::class.java) 1L else 1
                assertThrows(p.id, ClassCastException::class.java) { acc.`__pika$PropertySet`(o, i, wrong) }
                // Nullable properties must store null and read it back; non-null ones must reject
                // it with NullPointerException.
                if (p.category.nullable) {
                    acc.`__pika$PropertySet`(o, i, null)
                    assertNull(p.id, acc.`__pika$PropertyGet`(o, i))
                } else {
                    assertThrows(p.id, NullPointerException::class.java) { acc.`__pika$PropertySet`(o, i, null) }
                }
            }
            val n = d.properties.size
            // Index n is one past the last property and must fail with a message that is just the
            // index, e.g. "3" for a three-property record.
            assertEquals("$n", assertThrows(IndexOutOfBoundsException::class.java) { acc.`__pika$PropertyGet`(o, n) }.message)
            // The bad index wins over the null value: the setter reports IndexOutOfBoundsException
            // rather than NullPointerException.
            assertEquals("-1", assertThrows(IndexOutOfBoundsException::class.java) { acc.`__pika$PropertySet`(o, -1, null) }.message)
            // A receiver of another class fails with ClassCastException, even at a valid index.
            assertThrows(ClassCastException::class.java) { acc.`__pika$PropertyGet`(Any(), 0) }
        }
    }
}
