// Stand-in for Play-services' task implementation with its completion source.
package tasks;

public class PendingTaskImpl extends PendingTask {
  public final Object lock = new Object();
  public boolean complete;
  public boolean canceled;
  public Exception exception;
  public Object result;

  // TaskCompletionSource.trySetResult: completes the task once; false when it was already complete.
  public boolean c(Object result) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
      return true;
    }
  }
}
