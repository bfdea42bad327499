// Stand-in for kotlin.jvm.internal.Reflection (d = typeOf).
package q8;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class r_2 {
  public static KType d(Class type) {
    return Reflection.typeOf(type);
  }
}
