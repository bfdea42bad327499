// Stand-in for AndroidX activity's ActivityResult.
package e;

import android.content.Intent;

public class a_2 {
  /** Result code. */
  public final int f;
  /** Data. */
  public final Intent g;

  public a_2(int resultCode, Intent data) {
    f = resultCode;
    g = data;
  }
}
