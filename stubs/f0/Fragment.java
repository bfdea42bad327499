// Stand-in for AndroidX fragment's Fragment (only its activity-result hook).
package f0;

import android.content.Intent;

public class Fragment {
  /** onActivityResult; does nothing unless overridden. */
  public void w(int requestCode, int resultCode, Intent data) {
  }
}
