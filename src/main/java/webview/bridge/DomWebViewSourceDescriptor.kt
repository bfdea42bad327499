/*
 * Describes DomWebViewSource for a reflection-style layer. A ClassDefinition lists its single uri
 * property, and the object itself is that property's accessor. A caller holding the definition
 * reads or writes uri by passing an instance and index 0 to the get and set methods below.
 */
package webview.bridge

import scope.ReflectionScope
import records.OptionsSource
import expo.modules.webview.DomWebViewSource
import typeinfo.TypeInfo
import primitives.PrimitiveType
import metadata.ClassAnnotation
import descriptors.ClassDefinition
import descriptors.PropertyAccessor
import descriptors.PropertyCategories
import descriptors.PropertyDefinition

/**
 * Descriptor for [DomWebViewSource], with index-based access to its properties.
 */
object DomWebViewSourceDescriptor : PropertyAccessor {
  @JvmField
  val definition: ClassDefinition =
    ClassDefinition(
      type = DomWebViewSource::class.java,
      relations = arrayOf(
        TypeInfo(OptionsSource::class.java, 12, ReflectionScope.defaultScope)
      ),
      properties =
        arrayOf<PropertyDefinition>(
          PropertyDefinition(
            id = "uri",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Location,
            propIndex = 0,
            accessor = this,
          )
        ),
      annotations = arrayOf(
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
        ClassAnnotation(),
      ),
    )

  /**
   * Any index other than 0 throws IndexOutOfBoundsException, with the index as its message. A null
   * obj fails the cast.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propIndex: Int): Any? = when (propIndex) {
    0 -> (obj as DomWebViewSource).uri
    else -> throw IndexOutOfBoundsException(propIndex.toString())
  }

  override fun `__pika$PropertySet`(obj: Any, propIndex: Int, value: Any?) {
    when (propIndex) {
      // The value is cast to String?, so null is accepted here, unlike the non-null casts in the
      // other descriptors.
      0 -> (obj as DomWebViewSource).uri = value as String?
      else -> throw IndexOutOfBoundsException(propIndex.toString())
    }
  }
}
