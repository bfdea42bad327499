/*
 * Exposes SpinnerOptions to the reflection layer as a record of three fields (enabled, color and
 * size), with getters and setters chosen by indices 0 to 2.
 */
package app.reloadscreen.bindings

import expo.modules.updates.reloadscreen.SpinnerOptions
import expo.modules.updates.reloadscreen.SpinnerSize
import fields.FieldMarker
import metadata.AnnotationInfo
import records.RecordMarker
import reflection.ClassDefinition
import reflection.PropertyAccessor
import reflection.PropertyCategories
import reflection.PropertyDefinition
import scopes.ReflectionScope
import slots.AccessorSlot

class SpinnerOptionsProps : PropertyAccessor {
  companion object {
    @JvmField
    val descriptor: ClassDefinition = run {
      // The descriptor holds this one accessor for all three properties and is created once at
      // class initialization.
      val accessor = SpinnerOptionsProps()
      val scope = ReflectionScope.DEFAULT
      ClassDefinition(SpinnerOptions::class.java,
        arrayOf(AnnotationInfo(RecordMarker::class.java, 12, scope)),
        arrayOf(
          PropertyDefinition("enabled",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.BOOLEAN, 0, accessor),
          PropertyDefinition("color",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.STRING, 1, accessor),
          PropertyDefinition("size",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.ofClass(SpinnerSize::class.java, true, null), 2, accessor),
        ),
        arrayOf(AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(),
          AccessorSlot()),
      )
    }
  }

  /**
   * Any index outside 0 to 2 throws IndexOutOfBoundsException naming it; a target that is not a
   * SpinnerOptions fails the cast.
   */
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
    0 -> (target as SpinnerOptions).enabled
    1 -> (target as SpinnerOptions).color
    2 -> (target as SpinnerOptions).size
    else -> throw IndexOutOfBoundsException("$index")
  }

  /**
   * Values are cast to Boolean?, String? or SpinnerSize?; null is stored as is, and a mismatched
   * type throws ClassCastException before the field changes.
   */
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (target as SpinnerOptions).enabled = value as kotlin.Boolean?
      1 -> (target as SpinnerOptions).color = value as kotlin.String?
      2 -> (target as SpinnerOptions).size = value as SpinnerSize?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }
}
