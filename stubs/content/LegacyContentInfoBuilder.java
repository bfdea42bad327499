// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompatImpl (below API 31); what it builds is itself.
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import K.e_2;

public class LegacyContentInfoBuilder implements ContentInfoBuilder, e_2 {
  public ClipData clip;
  public int source;
  public int flags;
  public Uri linkUri;
  public Bundle extras;

  @Override
  public void setLinkUri(Uri linkUri) {
    this.linkUri = linkUri;
  }

  @Override
  public void setExtras(Bundle extras) {
    this.extras = extras;
  }

  /**
   * Unlike AndroidX, this build runs no checks, so a null clip or an out-of-range source gets
   * through.
   */
  @Override
  public e_2 build() {
    return this;
  }

  @Override
  public int n() {
    return flags;
  }

  @Override
  public int g() {
    return source;
  }

  @Override
  public ClipData b() {
    return clip;
  }

  @Override
  public ContentInfo t() {
    return null;
  }
}
