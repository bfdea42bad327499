// Stand-in for React Native's bolts Continuation.
package f3;

import com.facebook.react.runtime.internal.bolts.Task;

public interface a_2 {
  Object then(Task task) throws Exception;
}
