// Stand-in for Google datatransport-cct's CctTransportBackend (read timeout and batch encoder).
package cct;

import encoders.EncoderHolder;
import json.JsonConfig;

public final class TransportBackend {
  public final int readTimeout;
  public final EncoderHolder encoder;

  public TransportBackend(int readTimeout, JsonConfig config) {
    this.readTimeout = readTimeout;
    this.encoder = new EncoderHolder(config);
  }
}
