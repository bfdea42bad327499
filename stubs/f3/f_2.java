// Stand-in for React Native's bolts completeImmediately runnable: runs a continuation into a completion source.
package f3;

import app.delegate.TaggedDelegate;
import com.facebook.react.runtime.internal.bolts.Task;
import java.util.concurrent.CancellationException;

public final class f_2 implements Runnable {
  private final a_2 continuation;
  private final Task task;
  private final TaggedDelegate tcs;

  public f_2(a_2 continuation, Task task, TaggedDelegate tcs, int kind) {
    this.continuation = continuation;
    this.task = task;
    this.tcs = tcs;
  }

  @Override
  public void run() {
    try {
      tcs.setTaskResult(continuation.then(task));
    } catch (CancellationException e) {
      tcs.ensureNotCompleted();
    } catch (Exception e) {
      tcs.setTaskError(e);
    }
  }
}
