// Stand-in for an R8 API outline holder: the API 31 MediaRecorder(Context) call.
package com.facebook.react.uimanager;

import android.content.Context;
import android.media.MediaRecorder;

public final class b_2 {
  public static MediaRecorder j(Context context) {
    return new MediaRecorder(context);
  }
}
