// Stand-in for React Native's UIManagerModuleConstants (shrunk name): the default event types.
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.Map;

public final class W_2 {
  /** Bubbling event types: topX -> phased names onX / onXCapture. */
  public static final Map<String, Object> a = new HashMap<>();
  /** Direct event types: topX -> registration name onX. */
  public static final Map<String, Object> b = new HashMap<>();

  static {
    for (String n : new String[] {"Change", "Select", "TouchStart", "TouchMove", "TouchEnd", "TouchCancel"}) {
      a.put("top" + n, Map.of("phasedRegistrationNames", Map.of("bubbled", "on" + n, "captured", "on" + n + "Capture")));
    }
    for (String n : new String[] {"Layout", "Load", "LoadingStart", "LoadingFinish", "LoadingError", "SelectionChange"}) {
      b.put("top" + n, Map.of("registrationName", "on" + n));
    }
  }

  private W_2() {
  }
}
