// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext, writing through android.util.JsonWriter.
package json;

import android.util.Base64;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonWriter {
  public final android.util.JsonWriter writer;
  private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  private final Map<Class<?>, ObjectEncoder<?>> valueEncoders;
  private final ObjectEncoder<Object> fallbackEncoder;
  private final boolean ignoreNullValues;

  public JsonWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ObjectEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
    this.writer = new android.util.JsonWriter(writer);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  // Writes one value: JSON primitives, bytes as Base64, collections, arrays and maps, otherwise through the encoders.
  public JsonWriter add(Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
    } else if (value instanceof Number n) {
      writer.value(n);
    } else if (value instanceof Boolean b) {
      writer.value(b);
    } else if (value instanceof CharSequence || value instanceof Enum) {
      writer.value(value.toString());
    } else if (value instanceof byte[] bytes) {
      writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
    } else if (value instanceof Object[] || value instanceof Collection) {
      writer.beginArray();
      for (Object item : value instanceof Object[] array ? java.util.Arrays.asList(array) : (Collection<?>) value) {
        add(item);
      }
      writer.endArray();
    } else if (value instanceof Map<?, ?> map) {
      writer.beginObject();
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        // Map keys become text through String.valueOf here, whereas firebase throws
        // EncodingException for any key that is not a String.
        add(String.valueOf(entry.getKey()), entry.getValue());
      }
      writer.endObject();
    } else if (valueEncoders.containsKey(value.getClass())) {
      encoder(valueEncoders, value).encode(value, this);
    } else if (objectEncoders.containsKey(value.getClass())) {
      writer.beginObject();
      encoder(objectEncoders, value).encode(value, this);
      writer.endObject();
    } else {
      fallbackEncoder.encode(value, this);
    }
    return this;
  }

  @SuppressWarnings("unchecked")
  private static ObjectEncoder<Object> encoder(Map<Class<?>, ObjectEncoder<?>> encoders, Object value) {
    return (ObjectEncoder<Object>) encoders.get(value.getClass());
  }

  // Writes one named property of the object being encoded; nulls are left out when ignoreNullValues is set.
  public JsonWriter add(String name, Object value) throws IOException {
    if (value != null || !ignoreNullValues) {
      writer.name(name);
      add(value);
    }
    return this;
  }

  public void finish() throws IOException {
    writer.flush();
  }
}
