/*
 * Gives a reflection layer index-based read and write access to the duration and fade properties
 * of SplashScreenOptions, and describes that class in a ClassDefinition. Each PropertyDefinition
 * names this object as its accessor along with an index, so the getter and setter dispatch on that
 * same index: 0 for duration, 1 for fade.
 */
package app.splashscreen

import reflection.ClassDefinition
import reflection.PropertyAccessor
import reflection.PropertyCategories
import reflection.PropertyDefinition
import reflection.Reflections
import types.TypeInfo
import primitives.PrimitiveType
import scope.ReflectionScope
import options.OptionsSource
import expo.modules.splashscreen.SplashScreenOptions

/**
 * Bindings for SplashScreenOptions properties.
 */
object SplashScreenOptionsBinding : PropertyAccessor {
  /**
   * The receiver is cast on each call, so a receiver of another type throws ClassCastException,
   * and any index other than 0 or 1 throws IndexOutOfBoundsException carrying the index.
   */
  override fun `__pika$PropertyGet`(receiver: Any, index: Int): Any? = when (index) {
    0 -> (receiver as SplashScreenOptions).duration
    1 -> (receiver as SplashScreenOptions).fade
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(receiver: Any, index: Int, value: Any?) {
    when (index) {
      // The value must already be a Long, so an Int or null fails the cast instead of being
      // converted.
      0 -> (receiver as SplashScreenOptions).duration = value as Long
      // This also requires a Boolean, and index 1 must stay in step with the index given to the
      // fade PropertyDefinition.
      1 -> (receiver as SplashScreenOptions).fade = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  // Class, type parameters, properties (name, types, category, index, accessor) and shared annotations
  @JvmField
  val definition = ClassDefinition(
    SplashScreenOptions::class.java,
    arrayOf(
      TypeInfo(OptionsSource::class.java, 12, ReflectionScope.DEFAULT)
    ),
    arrayOf(
      PropertyDefinition(
        "duration",
        arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.DEFAULT)),
        PropertyCategories.LONG,
        0,
        this
      ),
      PropertyDefinition(
        "fade",
        arrayOf(TypeInfo(PrimitiveType::class.java, 12, ReflectionScope.DEFAULT)),
        PropertyCategories.FLAG,
        1,
        this
      ),
    ),
    Reflections.DEFAULT_ANNOTATIONS,
  )
}
