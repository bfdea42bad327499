// Stand-in for React Native's ReactHostInspectorTarget: keeps the last tracing state it was given (no inspector backend).
package com.facebook.react.runtime;

import com.facebook.react.devsupport.inspector.TracingState;

public class ReactHostInspectorTarget {
  public static volatile TracingState state = TracingState.DISABLED;
  public static volatile boolean screenshotsEnabled;

  /** Tracing-state change for the given target (the app passes none). */
  public static void d(ReactHostInspectorTarget target, TracingState next, boolean enabled) {
    state = next;
    screenshotsEnabled = enabled;
  }
}
