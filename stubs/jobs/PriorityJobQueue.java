// Stand-in for Google datatransport's SchedulerConfig.
package jobs;

import clocks.JobClock;
import java.util.Map;
import priorities.JobPriority;

public record PriorityJobQueue(JobClock clock, Map<JobPriority, JobPolicy> values) {
  // Delay before the next upload attempt: a backoff doubling per attempt, at least until minTimestamp, at most maxAllowedDelay.
  public long getScheduleDelay(JobPriority priority, long minTimestamp, int attemptNumber) {
    JobPolicy policy = values.get(priority);
    long backoff = policy.delta() << Math.min(attemptNumber - 1, 30);
    return Math.min(Math.max(minTimestamp - clock.getTime(), backoff), policy.maxAllowedDelay());
  }
}
