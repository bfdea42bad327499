/*
 * Describes ReloadScreenImageSource to a reflection layer as a record with four fields (url,
 * width, height and scale), and lets that layer read and write them by index through direct
 * property access. The index given to each PropertyDefinition is the branch that the getter and
 * setter switch on, so the two must stay aligned.
 */
package app.reloadscreen.bindings

import android.net.Uri
import expo.modules.updates.reloadscreen.ReloadScreenImageSource
import fields.FieldMarker
import metadata.AnnotationInfo
import records.RecordMarker
import reflection.ClassDefinition
import reflection.PropertyAccessor
import reflection.PropertyCategories
import reflection.PropertyDefinition
import scopes.ReflectionScope
import slots.AccessorSlot

class ReloadScreenImageSourceProps : PropertyAccessor {
  companion object {
    @JvmField
    val descriptor: ClassDefinition = run {
      // One accessor instance serves every property of the descriptor, which is built once when
      // the class is initialized.
      val accessor = ReloadScreenImageSourceProps()
      val scope = ReflectionScope.DEFAULT
      ClassDefinition(ReloadScreenImageSource::class.java,
        arrayOf(AnnotationInfo(RecordMarker::class.java, 12, scope)),
        arrayOf(
          PropertyDefinition("url",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.ofClass(Uri::class.java, true, null), 0, accessor),
          PropertyDefinition("width",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.DOUBLE, 1, accessor),
          PropertyDefinition("height",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.DOUBLE, 2, accessor),
          PropertyDefinition("scale",
            arrayOf(AnnotationInfo(FieldMarker::class.java, 12, scope)), PropertyCategories.DOUBLE, 3, accessor),
        ),
        arrayOf(AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(), AccessorSlot(),
          AccessorSlot(), AccessorSlot()),
      )
    }
  }

  /**
   * Indices 0 to 3 pick the field; any other index throws IndexOutOfBoundsException with the index
   * as its message, and a target of another type fails the cast.
   */
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
    0 -> (target as ReloadScreenImageSource).url
    1 -> (target as ReloadScreenImageSource).width
    2 -> (target as ReloadScreenImageSource).height
    3 -> (target as ReloadScreenImageSource).scale
    else -> throw IndexOutOfBoundsException("$index")
  }

  /**
   * Casts the value to the field's nullable type before assigning, so null is accepted, but a
   * Double passed for url, for example, throws ClassCastException and leaves the target unchanged.
   */
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (target as ReloadScreenImageSource).url = value as Uri?
      1 -> (target as ReloadScreenImageSource).width = value as kotlin.Double?
      2 -> (target as ReloadScreenImageSource).height = value as kotlin.Double?
      3 -> (target as ReloadScreenImageSource).scale = value as kotlin.Double?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }
}
