// Stand-in for firebase-encoders' DataEncoder built by JsonDataEncoderBuilder (keeps the builder's config).
package encoders;

import json.JsonConfig;

public final class EncoderHolder {
  public final JsonConfig config;

  public EncoderHolder(JsonConfig config) {
    this.config = config;
  }
}
