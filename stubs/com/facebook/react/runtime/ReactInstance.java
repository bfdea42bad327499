// Stand-in for React Native's bridgeless ReactInstance: reads the JS bundle but cannot run it (that needs RN's native Hermes runtime; nothing native is loaded).
package com.facebook.react.runtime;

import android.content.res.AssetManager;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class ReactInstance {
  public final BridgelessReactContext a_3 = new BridgelessReactContext();

  // a: load from assets, b: load from a file (R8 accessors of the private loaders).
  public static void a(ReactInstance instance, AssetManager assets, String assetURL) {
    instance.loadJSBundleFromAssets(assets, assetURL);
  }

  public static void b(ReactInstance instance, String fileName, String sourceURL) {
    instance.loadJSBundleFromFile(fileName, sourceURL);
  }

  protected void loadJSBundleFromFile(String fileName, String sourceURL) {
    try {
      Files.readAllBytes(new File(fileName).toPath());
    } catch (IOException e) {
      throw new RuntimeException("Could not read JS bundle " + fileName, e);
    }
  }

  protected void loadJSBundleFromAssets(AssetManager assets, String assetURL) {
    try (InputStream in = assets.open(assetURL.replaceFirst("^assets://", ""))) {
      in.readAllBytes();
    } catch (IOException e) {
      throw new RuntimeException("Could not read JS bundle " + assetURL, e);
    }
  }
}
