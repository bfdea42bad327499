// Stand-in for Google datatransport's ClientHealthMetricsStore.
package eventstore;

public interface MetricsStore {}
