// Stand-in for AndroidX core's InputContentInfoCompat base implementation (below API 25), an R8-merged class.
package K6;

import android.content.ClipDescription;
import android.net.Uri;

import inputcontent.InputContentInfo;

public final class m_2 implements InputContentInfo {
  final Uri a;
  final ClipDescription b;
  final Uri c;
  public final int kind;

  public m_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    a = contentUri;
    b = description;
    c = linkUri;
    this.kind = kind;
  }

  @Override
  public void requestPermission() {
  }

  @Override
  public Object unwrap() {
    return null;
  }

  @Override
  public ClipDescription getDescription() {
    return b;
  }

  @Override
  public Uri getContentUri() {
    return a;
  }

  @Override
  public Uri getLinkUri() {
    return c;
  }
}
