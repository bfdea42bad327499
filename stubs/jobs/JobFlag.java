// Stand-in for Google datatransport's SchedulerConfig.Flag.
package jobs;

public enum JobFlag { DEVICE_IDLE }
