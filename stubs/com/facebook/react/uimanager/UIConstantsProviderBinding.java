// Stand-in for React Native's UIConstantsProviderBinding (its provider interface only).
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeMap;

public final class UIConstantsProviderBinding {
  private UIConstantsProviderBinding() {
  }

  public interface DefaultEventTypesProvider {
    NativeMap getDefaultEventTypes();
  }
}
