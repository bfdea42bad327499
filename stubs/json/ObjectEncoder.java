// Stand-in for firebase-encoders' ObjectEncoder/ValueEncoder: writes a value's properties (or the value) to the writer.
package json;

import java.io.IOException;

public interface ObjectEncoder<T> {
  void encode(T value, JsonWriter context) throws IOException;
}
