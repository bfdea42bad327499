// Stand-in for AndroidX fragment's FragmentStore (active fragments by who).
package f0;

import java.util.HashMap;

public class FragmentStore {
  public final HashMap<String, Fragment> active = new HashMap<>();

  /** findFragmentByWho. */
  public Fragment j(String who) {
    return active.get(who);
  }
}
