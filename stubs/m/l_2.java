// Stand-in for AppCompat's MenuBuilder, on the framework's own menu model.
package m;

import android.content.Context;

public class l_2 extends com.android.internal.view.menu.MenuBuilder {
  /** The menu this one is a submenu of, or null for a top menu. */
  public final l_2 parent;

  public l_2(Context context, l_2 parent) {
    super(context);
    this.parent = parent;
  }

  /** The root menu. */
  public l_2 k() {
    return parent == null ? this : parent.k();
  }
}
