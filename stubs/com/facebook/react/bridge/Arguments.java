// Stand-in for React Native's Arguments (map building without the native bridge).
package com.facebook.react.bridge;

import java.util.Map;

public final class Arguments {
  private Arguments() {
  }

  public static NativeMap makeNativeMap(Map<String, ?> map) {
    return new NativeMap(map);
  }
}
