/*
 * Holds a fixed table of two package class names and their integer versions. getVersion returns
 * the mapped version, and returns 0 for a null or unlisted name.
 */
package app.registry;

import collections.MapBuilder;

import java.util.Map;

import kotlin.Pair;

public abstract class PackageVersions {
  public static int getVersion(String packageClassName) {
    Integer version;
    if (packageClassName != null && (version = (Integer) ((Map) versionsByPackage).get(packageClassName)) != null) {
      return version.intValue();
    }
    return 0;
  }

  // Maps package class names to their versions.
  public static final Object versionsByPackage;

  static {
    Pair[] pairs = new Pair[2];
    pairs[0] = new Pair<>("host.exp.exponent.experience.splashscreen.legacy.SplashScreenPackage", 11);
    pairs[1] = new Pair<>("expo.modules.updates.UpdatesPackage", 10);
    versionsByPackage = MapBuilder.of(pairs);
  }
}
