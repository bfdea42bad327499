// Stand-in for Google datatransport's LogEventDropped.Reason; the ordinal is the code stored in log_event_dropped.reason.
package metrics;

public enum DropReason {
  UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOAD, SERVER_ERROR;

  public static DropReason forCode(int code) {
    return code > 0 && code < values().length ? values()[code] : UNKNOWN;
  }
}
