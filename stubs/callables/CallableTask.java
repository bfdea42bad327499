// Stand-in for React Native's bolts Task.call runnable: runs a Callable into a completion source.
package callables;

import app.delegate.TaggedDelegate;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class CallableTask implements Runnable {
  private final Callable callable;
  private final TaggedDelegate tcs;

  public CallableTask(Callable callable, int kind, TaggedDelegate tcs) {
    this.callable = callable;
    this.tcs = tcs;
  }

  @Override
  public void run() {
    try {
      tcs.setTaskResult(callable.call());
    } catch (CancellationException e) {
      tcs.ensureNotCompleted();
    } catch (Exception e) {
      tcs.setTaskError(e);
    }
  }
}
