// Stand-in for Material's shape.CornerSize.
package U4;

import android.graphics.RectF;

public interface d_2 {
  /** getCornerSize. */
  float a(RectF bounds);
}
