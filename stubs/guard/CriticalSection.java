// Stand-in for Google datatransport's SynchronizationGuard.CriticalSection.
package guard;

public interface CriticalSection {
  Object execute();
}
