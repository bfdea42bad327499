// Stand-in for SoLoader's APK unpacking source, which the recovery skips.
package com.facebook.soloader;

import java.io.File;

public abstract class b_2 extends F_2 {
  protected b_2(File soDirectory) {
    super(soDirectory);
  }
}
