// Stand-in for AndroidX fragment's FragmentManager: launched-for-result records and the fragment store.
package f0;

import java.util.ArrayDeque;

public class Q_2 {
  /** Fragments that started an activity for result, latest last. */
  public final ArrayDeque<L_2> F = new ArrayDeque<>();
  public final FragmentStore c = new FragmentStore();
}
