// Stand-in for React Native's NativeMap, held in a Java map instead of native memory.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class NativeMap {
  final HashMap<String, Object> map;

  NativeMap(Map<String, ?> map) {
    this.map = new HashMap<>(map);
  }

  public HashMap<String, Object> toHashMap() {
    return map;
  }
}
