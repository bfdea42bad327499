// Stand-in for Google datatransport's PriorityMapping.
package priority;

import priorities.JobPriority;

public final class PriorityCodes {
  public static JobPriority fromValue(int value) {
    switch (value) {
      case 0:
        return JobPriority.DEFAULT;
      case 1:
        return JobPriority.VERY_LOW;
      case 2:
        return JobPriority.HIGHEST;
      default:
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
  }
}
