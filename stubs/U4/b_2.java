// Stand-in for Material's shape.AdjustedCornerSize.
package U4;

import android.graphics.RectF;

public class b_2 implements d_2 {
  final float adjustment;
  final d_2 other;

  public b_2(float adjustment, d_2 other) {
    this.adjustment = adjustment;
    this.other = other;
  }

  @Override
  public float a(RectF bounds) {
    return Math.max(0f, other.a(bounds) + adjustment);
  }
}
