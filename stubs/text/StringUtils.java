// Stand-in for Kotlin's stringPlus and an R8 helper that builds the error for an unexpected element.
package text;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class StringUtils {
  public static String concat(String a, Object b) {
    return Intrinsics.stringPlus(a, b);
  }

  // The element of a list that must stay empty (no singleton module kinds exist in the app).
  public static RuntimeException unexpectedElement(Iterator iterator) {
    return new ClassCastException(iterator.next() + " is not a singleton module");
  }
}
