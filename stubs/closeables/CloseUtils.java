// Stand-in for Kotlin's closeFinally (close, keeping a close failure as suppressed on the cause).
package closeables;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class CloseUtils {
  public static void close(Closeable closeable, Throwable cause) {
    CloseableKt.closeFinally(closeable, cause);
  }
}
