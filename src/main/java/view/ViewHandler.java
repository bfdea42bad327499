package view;

import android.view.View;

/** Says whether it handles the given view. */
public interface ViewHandler {
  boolean canHandle(View view);
}
