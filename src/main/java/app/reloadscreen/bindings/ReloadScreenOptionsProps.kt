/*
 * Registers ReloadScreenOptions with the reflection layer as a record of six fields
 * (backgroundColor, image, imageResizeMode, imageFullScreen, fade and spinner) and gives
 * index-based read and write access to them. The image and spinner fields are typed by class, and
 * their own types have matching descriptors in ReloadScreenImageSourceProps and
 * SpinnerOptionsProps in this package.
 */
package app.reloadscreen.bindings

import expo.modules.updates.reloadscreen.ImageResizeMode
import expo.modules.updates.reloadscreen.ReloadScreenImageSource
import expo.modules.updates.reloadscreen.ReloadScreenOptions
import expo.modules.updates.reloadscreen.SpinnerOptions
import fields.FieldMarker
import metadata.AnnotationInfo
import records.RecordMarker
import reflection.ClassDefinition
import reflection.PropertyAccessor
import reflection.PropertyCategories
import reflection.PropertyDefinition
import scopes.ReflectionScope
import slots.AccessorSlot

class ReloadScreenOptionsProps : PropertyAccessor {
  companion object {
    @JvmField
    val descriptor: ClassDefinition = run {
      // A single shared accessor handles all six properties; the index passed to each definition
      // selects the matching branch below.
      val accessor = ReloadScreenOptionsProps()
      val scope = ReflectionScope.DEFAULT
      // Scalar fields use the STRING and BOOLEAN categories, while image, imageResizeMode and
      // spinner go through ofClass with their concrete type. Changing a field's type therefore
      // means changing its category here as well as the cast in the setter.
      ClassDefinition(ReloadScreenOptions::class.java,
        arrayOf(AnnotationInfo(RecordMarker::class.java, 12, scope)),
        arrayOf(
          PropertyDefinition("backgroundColor",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.STRING, 0, accessor),
          PropertyDefinition("image",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.ofClass(ReloadScreenImageSource::class.java, true, null), 1, accessor),
          PropertyDefinition("imageResizeMode",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.ofClass(ImageResizeMode::class.java, true, null), 2, accessor),
          PropertyDefinition("imageFullScreen",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.BOOLEAN, 3, accessor),
          PropertyDefinition("fade",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.BOOLEAN, 4, accessor),
          PropertyDefinition("spinner",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.ofClass(SpinnerOptions::class.java, true, null), 5, accessor),
        ),
        arrayOf(AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(),
          AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot()),
      )
    }
  }

  /**
   * Indices 0 to 5 follow the definition order above; index 6 or a negative index throws
   * IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
    0 -> (target as ReloadScreenOptions).backgroundColor
    1 -> (target as ReloadScreenOptions).image
    2 -> (target as ReloadScreenOptions).imageResizeMode
    3 -> (target as ReloadScreenOptions).imageFullScreen
    4 -> (target as ReloadScreenOptions).fade
    5 -> (target as ReloadScreenOptions).spinner
    else -> throw IndexOutOfBoundsException("$index")
  }

  /**
   * Each value is cast to the field's nullable type, so null clears a field, while a value of the
   * wrong type, such as a String for fade, throws ClassCastException without assigning.
   */
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (target as ReloadScreenOptions).backgroundColor = value as kotlin.String?
      1 -> (target as ReloadScreenOptions).image = value as ReloadScreenImageSource?
      2 -> (target as ReloadScreenOptions).imageResizeMode = value as ImageResizeMode?
      3 -> (target as ReloadScreenOptions).imageFullScreen = value as kotlin.Boolean?
      4 -> (target as ReloadScreenOptions).fade = value as kotlin.Boolean?
      5 -> (target as ReloadScreenOptions).spinner = value as SpinnerOptions?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }
}
