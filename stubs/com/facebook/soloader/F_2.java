// Stand-in for SoLoader's UnpackingSoSource: unpacks its libraries (f) into the directory a; d(2) forces a fresh unpack.
package com.facebook.soloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class F_2 extends y_2 {
  public final File a;

  protected F_2(File soDirectory) {
    a = soDirectory;
  }

  public abstract Dso[] f();

  // The packed bytes of one library.
  protected abstract InputStream open(Dso dso) throws IOException;

  public String b() {
    return getClass().getSimpleName();
  }

  public void d(int flags) throws IOException {
    a.mkdirs();
    for (Dso dso : f()) {
      File out = new File(a, dso.f);
      if ((flags & 2) != 0 || !out.exists()) {
        try (InputStream in = open(dso)) {
          Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  public static class Dso {
    public final String f;

    public Dso(String name) {
      f = name;
    }
  }
}
