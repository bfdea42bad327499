// Stand-in for Material's SwipeDismissBehavior (members under their shrunk names).
package com.google.android.material.behavior;

public class SwipeDismissBehavior<V> {
  /** Swipe direction: 0 start to end, 1 end to start, 2 any. */
  public int d = 2;

  /** canSwipeDismissView: every view may be dismissed unless a subclass says otherwise. */
  public boolean w() {
    return true;
  }
}
