/*
 * Builds a ClassDefinition for UpdatesModule.UpdatesConfigurationOverrideParam that describes its
 * updateUrl and requestHeaders properties, and reads or writes them on an instance by index. Each
 * PropertyDefinition stores its index and one shared accessor, so index 0 or 1 picks the matching
 * branch of the get and set switches.
 */
package expo.modules.updates

import L1.ClassAnnotation
import T3.TypeInfo
import X6.PrimitiveType
import Z7.ClassDefinition
import Z7.PropertyAccessor
import Z7.PropertyDefinition
import Z7.PropertyTypes
import android.net.Uri
import b8.ArrayLists
import b8.ReflectionScope
import e7.OptionsSource

// Property indices: 0 = updateUrl, 1 = requestHeaders
public class UpdatesConfigurationOverrideParamDefinition : PropertyAccessor {
  /**
   * Casts obj to the param class; any index other than 0 or 1 throws IndexOutOfBoundsException
   * with the index as its message.
   */
  public override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
    0 -> (obj as expo.modules.updates.UpdatesModule.UpdatesConfigurationOverrideParam).updateUrl
    1 -> (obj as expo.modules.updates.UpdatesModule.UpdatesConfigurationOverrideParam).requestHeaders
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  public override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    `value`: Any?,
  ): Unit {
    when (index) {
      // A value that is not a Uri fails this cast, and so does null, because the target type is
      // non-null.
      0 -> (obj as expo.modules.updates.UpdatesModule.UpdatesConfigurationOverrideParam).updateUrl = value as android.net.Uri
      // Generic types are erased, so only Map is checked here; key and value types are not.
      1 -> (obj as expo.modules.updates.UpdatesModule.UpdatesConfigurationOverrideParam).requestHeaders = value as Map<String, String>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  public companion object {
    @JvmField
    public val `definition`: ClassDefinition = run {
      // One accessor instance serves both property definitions.
      val accessor = UpdatesConfigurationOverrideParamDefinition()
      val scope = ReflectionScope.DEFAULT
      val classInfos = arrayOf(TypeInfo(OptionsSource::class.java, 12, scope))
      val updateUrlType = PropertyTypes.typeOf(Uri::class.java, false, null)
      // Index 0 here must match the updateUrl branches in get and set.
      val updateUrl = PropertyDefinition(
        "updateUrl",
        arrayOf(TypeInfo(PrimitiveType::class.java, 12, scope)),
        updateUrlType,
        0,
        accessor,
      )
      // Describes Map<String, String>, matching the setter's cast.
      val requestHeadersType = PropertyTypes.genericTypeOf(
        Map::class.java,
        false,
        ArrayLists.asList(arrayOf(PropertyTypes.STRING, PropertyTypes.STRING)),
      )
      val requestHeaders = PropertyDefinition(
        "requestHeaders",
        arrayOf(TypeInfo(PrimitiveType::class.java, 12, scope)),
        requestHeadersType,
        1,
        accessor,
      )
      ClassDefinition(
        expo.modules.updates.UpdatesModule.UpdatesConfigurationOverrideParam::class.java,
        classInfos,
        arrayOf(updateUrl, requestHeaders),
        Array(7) { ClassAnnotation() },
      )
    }
  }
}
