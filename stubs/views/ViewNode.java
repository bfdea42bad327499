// Stand-in for React Native's SurfaceMountingManager.ViewState.
package views;

import android.view.View;

public class ViewNode {
  public final int reactTag;
  public final View view;
  public final Object viewManager;

  public ViewNode(int reactTag, View view, Object viewManager) {
    this.reactTag = reactTag;
    this.view = view;
    this.viewManager = viewManager;
  }

  @Override
  public String toString() {
    // isRoot is fixed at false here, unlike React Native's ViewState.
    return "ViewState [" + reactTag + "] - isRoot: false - viewManager: " + viewManager;
  }
}
