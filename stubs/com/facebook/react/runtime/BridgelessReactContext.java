// Stand-in for React Native's BridgelessReactContext: only the current JS source URL (g).
package com.facebook.react.runtime;

import java.util.concurrent.atomic.AtomicReference;

public class BridgelessReactContext {
  public final AtomicReference<String> g = new AtomicReference<>();
}
