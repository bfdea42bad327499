// Stand-in for Google datatransport's SchedulerConfig.
package jobs;

import clocks.JobClock;
import java.util.Map;
import priorities.JobPriority;

public record PriorityJobQueue(JobClock clock, Map<JobPriority, JobPolicy> values) {
  // Delay before the next upload attempt: a backoff doubling per attempt, at most maxAllowedDelay.
  public long getScheduleDelay(JobPriority priority, int attemptNumber) {
    JobPolicy policy = values.get(priority);
    return Math.min(policy.delta() << Math.min(attemptNumber - 1, 30), policy.maxAllowedDelay());
  }
}
