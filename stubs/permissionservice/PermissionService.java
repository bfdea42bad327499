// Stand-in for expo-notifications' permissions service: the pending listener, the queue of waiting requests.
package permissionservice;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import expo.modules.notifications.permissions.a_2;
import kotlin.Pair;
import modules.ContextProvider;

public class PermissionService {
  public a_2 pendingListener;
  /** Waiting requests: Pair(permissions, listener). */
  public final LinkedList<Pair> pendingRequests = new LinkedList<>();
  public ContextProvider contextProvider;

  public PermissionService(ContextProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /** Each permission with "granted" (result 0) or "denied". */
  public Map<String, String> buildResponse(String[] permissions, int[] grantResults) {
    Map<String, String> response = new LinkedHashMap<>();
    for (int i = 0; i < permissions.length; i++) {
      response.put(permissions[i], grantResults[i] == 0 ? "granted" : "denied");
    }
    return response;
  }
}
