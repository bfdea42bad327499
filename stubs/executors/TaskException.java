// Stand-in for React Native's bolts ExecutorException: an executor refused or failed the work.
package executors;

public class TaskException extends RuntimeException {
  public TaskException(Exception cause) {
    super(cause);
  }
}
