// Stand-in for Google datatransport-cct's BatchedLogRequest (with LogRequest and LogEvent) and its generated JSON encoders.
package cctmodel;

import encoders.EncoderHolder;
import java.util.List;
import json.JsonConfig;

public record BatchedRequest(List<LogRequest> logRequests) {
  public record LogRequest(long requestTimeMs, long requestUptimeMs, String logSourceName, List<LogEvent> logEvents) {}

  public record LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, long timezoneOffsetSeconds) {}

  // The encoder config for the batch and every nested type; null properties are left out.
  public static EncoderHolder createDataEncoder() {
    JsonConfig config = new JsonConfig();
    config.objectEncoders.put(BatchedRequest.class, (v, c) -> c.add("logRequest", ((BatchedRequest) v).logRequests));
    config.objectEncoders.put(LogRequest.class, (v, c) -> {
      LogRequest r = (LogRequest) v;
      c.add("requestTimeMs", r.requestTimeMs).add("requestUptimeMs", r.requestUptimeMs).add("logSourceName", r.logSourceName)
          .add("logEvent", r.logEvents);
    });
    config.objectEncoders.put(LogEvent.class, (v, c) -> {
      LogEvent e = (LogEvent) v;
      c.add("eventTimeMs", e.eventTimeMs).add("eventCode", e.eventCode).add("eventUptimeMs", e.eventUptimeMs)
          .add("sourceExtension", e.sourceExtension).add("timezoneOffsetSeconds", e.timezoneOffsetSeconds);
    });
    config.ignoreNullValues = true;
    return new EncoderHolder(config);
  }
}
