// Stand-in for Play-services' RuntimeExecutionException.
package tasks;

public final class TaskExecutionException extends RuntimeException {
  public TaskExecutionException(Throwable cause) {
    super(cause);
  }
}
