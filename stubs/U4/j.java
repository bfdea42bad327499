// Stand-in for Material's shape.RelativeCornerSize.
package U4;

import android.graphics.RectF;

public class j implements d_2 {
  public final float percent;

  public j(float percent) {
    this.percent = percent;
  }

  @Override
  public float a(RectF bounds) {
    // Material's version scales height alone.
    return percent * Math.min(bounds.width(), bounds.height());
  }
}
