// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder.
package json;

import encodingerror.EncodingException;
import java.util.HashMap;
import java.util.Map;

public final class JsonConfig {
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
  /**
   * This starts empty here, whereas firebase's builder registers a Date encoder that writes
   * ISO-8601 text.
   */
  public final Map<Class<?>, ObjectEncoder<?>> valueEncoders = new HashMap<>();
  public ObjectEncoder<Object> fallbackEncoder = (value, context) -> {
    throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
  };
  public boolean ignoreNullValues;
}
