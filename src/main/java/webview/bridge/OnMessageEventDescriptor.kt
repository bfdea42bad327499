/*
 * Describes OnMessageEvent with three string properties, title, url and data, at indexes 0, 1 and
 * 2, and routes every indexed read or write of them through this object. Callers take a
 * PropertyDefinition from definition, then pass its propIndex and an instance to the get or set
 * method. The two when blocks and the property array must stay in step, since nothing here checks
 * that they agree.
 */
package webview.bridge

import scope.ReflectionScope
import records.OptionsSource
import expo.modules.webview.OnMessageEvent
import typeinfo.TypeInfo
import primitives.PrimitiveType
import metadata.ClassAnnotation
import descriptors.ClassDefinition
import descriptors.PropertyAccessor
import descriptors.PropertyCategories
import descriptors.PropertyDefinition

/**
 * Descriptor for [OnMessageEvent], with index-based access to its properties.
 */
object OnMessageEventDescriptor : PropertyAccessor {
  /**
   * Each entry's accessor is this object, so reads and writes found through the definition come
   * back to the methods below.
   */
  @JvmField
  val definition: ClassDefinition =
    ClassDefinition(
      type = OnMessageEvent::class.java,
      relations = arrayOf(
        TypeInfo(OptionsSource::class.java, 12, ReflectionScope.defaultScope)
      ),
      properties =
        arrayOf<PropertyDefinition>(
          PropertyDefinition(
            id = "title",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Label,
            propIndex = 0,
            accessor = this,
          ),
          PropertyDefinition(
            id = "url",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Label,
            propIndex = 1,
            accessor = this,
          ),
          PropertyDefinition(
            id = "data",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Label,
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
   * Dispatches on propIndex alone. For example, index 2 returns data, and index 3 throws
   * IndexOutOfBoundsException with message "3".
   */
  override fun `__pika$PropertyGet`(obj: Any?, propIndex: Int): Any? = when (propIndex) {
    0 -> (obj as OnMessageEvent).title
    1 -> (obj as OnMessageEvent).url
    2 -> (obj as OnMessageEvent).data
    else -> throw IndexOutOfBoundsException(propIndex.toString())
  }

  /**
   * Each branch casts to non-null String, so a null value fails the cast before any assignment and
   * the field keeps its old value.
   */
  override fun `__pika$PropertySet`(obj: Any, propIndex: Int, value: Any?) {
    when (propIndex) {
      0 -> (obj as OnMessageEvent).title = value as String
      1 -> (obj as OnMessageEvent).url = value as String
      2 -> (obj as OnMessageEvent).data = value as String
      else -> throw IndexOutOfBoundsException(propIndex.toString())
    }
  }
}
