// Stand-in for Kotlin's String.substringAfterLast(Char, missingDelimiterValue).
package strings;

import kotlin.text.StringsKt;

public final class Substrings {
  public static String afterLast(String text, char delimiter, String missing) {
    return StringsKt.substringAfterLast(text, delimiter, missing);
  }
}
