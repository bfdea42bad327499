// Stand-in for AndroidX core's InputContentInfoCompat implementation interface.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfo {

  void requestPermission();

  /** The platform android.view.inputmethod.InputContentInfo, or null below API 25. */
  Object unwrap();

  ClipDescription getDescription();

  Uri getContentUri();

  Uri getLinkUri();
}
