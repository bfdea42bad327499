// Stand-in for AndroidX core's ViewCompat.performReceiveContent and its pre-31 listener registry.
package content;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiFunction;

import app.delegate.TaggedDelegate;

import K.e_2;

public final class ContentReceivers {
  static final Map<View, BiFunction<View, e_2, e_2>> LISTENERS = new WeakHashMap<>();

  private ContentReceivers() {
  }

  /** Below API 31: the listener that receives content for the view (null removes it). */
  public static void setOnReceiveContentListener(View view, BiFunction<View, e_2, e_2> listener) {
    LISTENERS.put(view, listener);
  }

  /** Returns the part of the payload that was not consumed, or null. */
  public static e_2 performReceiveContent(View view, e_2 payload) {
    if (Build.VERSION.SDK_INT >= 31) {
      ContentInfo rest = view.performReceiveContent(payload.t());
      return rest == null ? null : rest == payload.t() ? payload : new TaggedDelegate(rest);
    }
    BiFunction<View, e_2, e_2> listener = LISTENERS.get(view);
    return listener == null ? payload : listener.apply(view, payload);
  }
}
