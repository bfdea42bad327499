// Stand-in for Google datatransport's WallTimeClock.
package clocks;

public class JobClock {
  public long getTime() {
    return System.currentTimeMillis();
  }
}
