// Stand-in for Google datatransport's TransportContext factory: builder() builds transport.TransportContext.
package contexts;

import builders.ContextBuilder;

public final class TransportContextInfo {
  public static ContextBuilder builder() {
    return new ContextBuilder();
  }
}
