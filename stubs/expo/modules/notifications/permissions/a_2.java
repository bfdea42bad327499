// Stand-in for expo-notifications' permission-response listener (shrunk name).
package expo.modules.notifications.permissions;

import java.util.Map;

public interface a_2 {
  /** Receives "granted" or "denied" for each permission asked. */
  void a(Map<String, String> response);
}
