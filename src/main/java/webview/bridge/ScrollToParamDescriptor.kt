/*
 * Describes ScrollToParam with coordinates x and y as doubles and the animated flag, at indexes 0,
 * 1 and 2. definition holds the property list with this object as accessor. The indexed get and
 * set methods below do the actual field access by casting the passed instance to ScrollToParam.
 * Setting uses strict casts, so callers have to convert values to the exact Kotlin types before
 * the call.
 */
package webview.bridge

import scope.ReflectionScope
import records.OptionsSource
import expo.modules.webview.ScrollToParam
import typeinfo.TypeInfo
import primitives.PrimitiveType
import metadata.ClassAnnotation
import descriptors.ClassDefinition
import descriptors.PropertyAccessor
import descriptors.PropertyCategories
import descriptors.PropertyDefinition

/**
 * Descriptor for [ScrollToParam], with index-based access to its properties.
 */
object ScrollToParamDescriptor : PropertyAccessor {
  /**
   * x and y are categorised as Number and animated as Flag, while all three share the same jsTypes
   * entry.
   */
  @JvmField
  val definition: ClassDefinition =
    ClassDefinition(
      type = ScrollToParam::class.java,
      relations = arrayOf(
        TypeInfo(OptionsSource::class.java, 12, ReflectionScope.defaultScope)
      ),
      properties =
        arrayOf<PropertyDefinition>(
          PropertyDefinition(
            id = "x",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Number,
            propIndex = 0,
            accessor = this,
          ),
          PropertyDefinition(
            id = "y",
            jsTypes = arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.defaultScope)),
            category = PropertyCategories.Number,
            propIndex = 1,
            accessor = this,
          ),
          PropertyDefinition(
            id = "animated",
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
   * Reading returns boxed values, for example a Double for x. Any index outside 0 to 2 throws
   * IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propIndex: Int): Any? = when (propIndex) {
    0 -> (obj as ScrollToParam).x
    1 -> (obj as ScrollToParam).y
    2 -> (obj as ScrollToParam).animated
    else -> throw IndexOutOfBoundsException(propIndex.toString())
  }

  override fun `__pika$PropertySet`(obj: Any, propIndex: Int, value: Any?) {
    when (propIndex) {
      // A boxed Int such as 5 fails the Double cast with ClassCastException, so it must be passed
      // as 5.0.
      0 -> (obj as ScrollToParam).x = value as Double
      1 -> (obj as ScrollToParam).y = value as Double
      2 -> (obj as ScrollToParam).animated = value as Boolean
      else -> throw IndexOutOfBoundsException(propIndex.toString())
    }
  }
}
