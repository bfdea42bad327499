// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompat.
package content;

import android.net.Uri;
import android.os.Bundle;

import K.e_2;

public interface ContentInfoBuilder {
  void setLinkUri(Uri linkUri);

  void setExtras(Bundle extras);

  e_2 build();
}
