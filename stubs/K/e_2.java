// Stand-in for AndroidX core's ContentInfoCompat.Compat (the content payload behind ContentInfoCompat).
package K;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
  /** Flags. */
  int n();

  /** Source. */
  int g();

  ClipData b();

  /** The platform ContentInfo, or null below API 31. */
  ContentInfo t();
}
