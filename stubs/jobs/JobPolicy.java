// Stand-in for Google datatransport's SchedulerConfig.ConfigValue.
package jobs;

import java.util.Set;

public record JobPolicy(long delta, long maxAllowedDelay, Set<JobFlag> flags) {}
