// Stand-in for AndroidX core's AccessibilityViewCommand (perform, arguments dropped).
package L;

import android.view.View;

public interface r_2 {
  boolean d(View view);
}
