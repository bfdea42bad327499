// Stand-in for Google datatransport-cct's LogResponse.
package cctmodel;

import android.util.JsonReader;
import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
  public final long nextRequestWaitMillis;

  public LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  // Reads {"nextRequestWaitMillis": <number or numeric string>}; an absent field gives 0.
  public static LogResponse fromJson(Reader reader) throws IOException {
    try (JsonReader json = new JsonReader(reader)) {
      json.beginObject();
      while (json.hasNext()) {
        if (json.nextName().equals("nextRequestWaitMillis")) {
          return new LogResponse(json.nextLong());
        }
        json.skipValue();
      }
      return new LogResponse(0);
    }
  }
}
