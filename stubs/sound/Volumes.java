// Stand-in for Kotlin's coerceIn(0f, 1f).
package sound;

import kotlin.ranges.RangesKt;

public final class Volumes {
  public static float clamp(float value) {
    return RangesKt.coerceIn(value, 0f, 1f);
  }
}
