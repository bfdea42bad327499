// Stand-in for Kotlin's InputStream.copyTo(OutputStream, bufferSize).
package streams;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public final class StreamUtils {
  public static long copy(InputStream in, OutputStream out, int bufferSize) {
    return ByteStreamsKt.copyTo(in, out, bufferSize);
  }
}
