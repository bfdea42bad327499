// Stand-in for Google datatransport-cct's CctTransportBackend (read timeout and the batch encoder).
package cct;

import cctmodel.BatchedRequest;
import encoders.EncoderHolder;

public final class TransportBackend {
  public final int readTimeout;
  public final EncoderHolder encoder = BatchedRequest.createDataEncoder();

  public TransportBackend(int readTimeout) {
    this.readTimeout = readTimeout;
  }
}
