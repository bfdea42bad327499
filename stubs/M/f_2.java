// Stand-in for AndroidX core's InputContentInfoCompat API 25+ implementation (wraps the platform object).
package M;

import android.content.ClipDescription;
import android.net.Uri;

import inputcontent.InputContentInfo;

public final class f_2 implements InputContentInfo {
  final android.view.inputmethod.InputContentInfo a;

  public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    a = new android.view.inputmethod.InputContentInfo(contentUri, description, linkUri);
  }

  @Override
  public void requestPermission() {
    a.requestPermission();
  }

  @Override
  public Object unwrap() {
    return a;
  }

  @Override
  public ClipDescription getDescription() {
    return a.getDescription();
  }

  @Override
  public Uri getContentUri() {
    return a.getContentUri();
  }

  @Override
  public Uri getLinkUri() {
    return a.getLinkUri();
  }
}
