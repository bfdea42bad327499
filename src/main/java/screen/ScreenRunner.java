package screen;

import android.os.Handler;

/** A screen task posted on a handler. */
public class ScreenRunner {
  public final Handler handler;
  public final Runnable task;

  public ScreenRunner(Handler handler, Runnable task) {
    this.handler = handler;
    this.task = task;
  }

  /** Drops the runner's task if it has not run yet. */
  public static void reset(ScreenRunner runner) {
    runner.handler.removeCallbacks(runner.task);
  }
}
