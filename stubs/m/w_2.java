// Stand-in for AppCompat's MenuPresenter.Callback.
package m;

public interface w_2 {
  /** onCloseMenu. */
  void a(l_2 menu, boolean allMenusAreClosing);

  /** onOpenSubMenu. */
  boolean k(l_2 subMenu);
}
