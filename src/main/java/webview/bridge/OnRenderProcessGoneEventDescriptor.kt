/*
 * Describes OnRenderProcessGoneEvent: two string properties, url and title, plus the boolean
 * didCrash. Each is bound to an index that the get and set methods below switch on. The object is
 * its own accessor, so code that finds a property in definition calls back here with that
 * property's propIndex and an instance. Indexes are local to this descriptor: url is 0 here but 1
 * in OnMessageEvent's descriptor, so an index must not be reused across types.
 */
package webview.bridge

import scope.ReflectionScope
import records.OptionsSource
import expo.modules.webview.OnRenderProcessGoneEvent
import typeinfo.TypeInfo
import primitives.PrimitiveType
import metadata.ClassAnnotation
import descriptors.ClassDefinition
import descriptors.PropertyAccessor
import descriptors.PropertyCategories
import descriptors.PropertyDefinition

/**
 * Descriptor for [OnRenderProcessGoneEvent], with index-based access to its properties.
 */
object OnRenderProcessGoneEventDescriptor : PropertyAccessor {
  /**
   * The order of the properties array matches propIndex 0 to 2. Adding a property needs a new
   * index and a new branch in both methods.
   */
  @JvmField
  val definition: ClassDefinition =
    ClassDefinition(
      type = OnRenderProcessGoneEvent::class.java,
      relations = arrayOf(
        TypeInfo(OptionsSource::class.java, 12, ReflectionScope.defaultScope)
      ),
      properties =
        arrayOf<PropertyDefinition>(
          PropertyDefinition(
            id = "url",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Label,
            propIndex = 0,
            accessor = this,
          ),
          PropertyDefinition(
            id = "title",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Label,
            propIndex = 1,
            accessor = this,
          ),
          PropertyDefinition(
            id = "didCrash",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Flag,
            propIndex = 2,
            accessor = this,
          ),
        ),
      annotations = arrayOf(
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
      ),
    )

  /**
   * didCrash comes back boxed as a Boolean because the result type is Any?.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propIndex: Int): Any? = when (propIndex) {
    0 -> (obj as OnRenderProcessGoneEvent).url
    1 -> (obj as OnRenderProcessGoneEvent).title
    2 -> (obj as OnRenderProcessGoneEvent).didCrash
    else -> throw IndexOutOfBoundsException(propIndex.toString())
  }

  override fun `__pika$PropertySet`(obj: Any, propIndex: Int, value: Any?) {
    when (propIndex) {
      0 -> (obj as OnRenderProcessGoneEvent).url = value as String
      1 -> (obj as OnRenderProcessGoneEvent).title = value as String
      // The value must already be a Boolean. A string such as "true" fails the cast with
      // ClassCastException.
      2 -> (obj as OnRenderProcessGoneEvent).didCrash = value as Boolean
      else -> throw IndexOutOfBoundsException(propIndex.toString())
    }
  }
}
