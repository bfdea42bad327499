// Stand-in for AndroidX fragment's FragmentManager.LaunchedFragmentInfo.
package f0;

public class L_2 {
  /** Who. */
  public final String f;
  /** Request code. */
  public final int g;

  public L_2(String who, int requestCode) {
    f = who;
    g = requestCode;
  }
}
