// Stand-in for Play-services' Continuation.
package tasks;

public interface TaskMapper {
  Object transform(PendingTask task) throws Exception;
}
