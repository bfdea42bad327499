// Stand-in for Google datatransport's Logging.
package logging;

import android.util.Log;

public final class Logging {
  public static String buildTag(String tag) {
    // This never cuts the tag to 23 characters, whereas datatransport does so below API 26.
    return "TRuntime." + tag;
  }

  public static void error(String tag, String message, Throwable e) {
    String t = buildTag(tag);
    if (Log.isLoggable(t, Log.ERROR)) {
      Log.e(t, message, e);
    }
  }

  public static void debug(Object value, String tag, String format) {
    String t = buildTag(tag);
    if (Log.isLoggable(t, Log.DEBUG)) {
      Log.d(t, String.format(format, value));
    }
  }
}
