// Stand-in for AppCompat's AppCompatDelegateImpl: its panels and their closing.
package h;

import android.view.Menu;
import android.view.Window;

public class z_2 {
  /** Panels by feature id. */
  public PanelFeatureState[] R;
  /** Has an action bar. */
  public boolean L;
  public final Window q;
  /** Destroyed. */
  public boolean W;

  public z_2(Window window) {
    q = window;
  }

  /** Tells the window callback that an open panel closed. */
  public void r(int featureId, PanelFeatureState panel, Menu menu) {
    if (menu == null && panel != null) {
      menu = panel.h;
    }
    Window.Callback callback = q.getCallback();
    if ((panel == null || panel.open) && !W && callback != null) {
      callback.onPanelClosed(featureId, menu);
    }
  }

  /** Closes the panel, telling the callback first when asked. */
  public void t(PanelFeatureState panel, boolean doCallback) {
    if (doCallback) {
      r(panel.a, panel, null);
    }
    panel.open = false;
  }

  public static class PanelFeatureState {
    /** Feature id. */
    public final int a;
    /** Menu. */
    public m.l_2 h;
    public boolean open;

    public PanelFeatureState(int featureId, m.l_2 menu) {
      a = featureId;
      h = menu;
    }
  }
}
