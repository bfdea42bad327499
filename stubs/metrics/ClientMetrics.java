// Stand-in for Google datatransport's ClientMetrics and its parts.
package metrics;

import java.util.List;

/**
 * Storage sits directly in this record, whereas datatransport wraps it in GlobalMetrics.
 */
public record ClientMetrics(Window window, List<SourceMetrics> logSourceMetrics, Storage storage, String appNamespace) {

  public record Window(long startMs, long endMs) {}

  public record Dropped(long count, DropReason reason) {}

  public record SourceMetrics(String logSource, List<Dropped> dropped) {}

  public record Storage(long currentCacheSizeBytes, long maxCacheSizeBytes) {}
}
