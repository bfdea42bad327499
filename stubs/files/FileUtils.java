// Stand-in for Kotlin's File.copyTo (the default-argument form; overwrite was given, bufferSize defaults).
package files;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileUtils {
  public static File copy(File source, File target, int mask) {
    return FilesKt.copyTo(source, target, true, 8192);
  }
}
