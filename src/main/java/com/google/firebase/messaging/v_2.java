package com.google.firebase.messaging;

import java.util.List;
import metrics.ClientMetrics;

/**
 * Multi-role holder. Kind 10 builds ClientMetrics: h window, i per-source metrics, j_2 storage
 * metrics, g app namespace. As the work initializer's state, h is the event store and i the
 * scheduler.
 */
public final class v_2 {
  public Object h;
  public Object i;
  public Object j_2;
  public Object g;

  public v_2(int kind, byte unused) {}

  @SuppressWarnings("unchecked")
  public ClientMetrics build() {
    return new ClientMetrics((ClientMetrics.Window) h, (List<ClientMetrics.SourceMetrics>) i, (ClientMetrics.Storage) j_2, (String) g);
  }
}
