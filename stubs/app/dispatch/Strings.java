// Stand-in for Kotlin's Intrinsics.stringPlus.
package app.dispatch;

import kotlin.jvm.internal.Intrinsics;

final class Strings {
  static String concat(String a, Object b) {
    return Intrinsics.stringPlus(a, b);
  }
}
