// Stand-in for Google datatransport's SafeLoggingExecutor.
package executors;

import java.util.concurrent.Executor;
import logging.Logging;

public final class ExecutorHolder implements Executor {
  private final Executor executor;

  public ExecutorHolder(Executor executor) {
    this.executor = executor;
  }

  @Override
  public void execute(Runnable command) {
    executor.execute(() -> {
      try {
        command.run();
      } catch (Exception e) {
        Logging.error("Executor", "Background execution failure.", e);
      }
    });
  }
}
