// Stand-in for Expo's activity provider over the React context.
package modules;

import com.facebook.react.bridge.ReactContext;

public class ContextProvider {
  public final ReactContext reactContext;

  public ContextProvider(ReactContext reactContext) {
    this.reactContext = reactContext;
  }
}
