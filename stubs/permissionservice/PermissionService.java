// Stand-in for expo-notifications' permissions service: the pending listener, the queue of waiting requests.
package permissionservice;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import app.dispatch.DispatchAdapter;
import expo.modules.notifications.permissions.a_2;
import kotlin.Pair;
import modules.ContextProvider;
import permissions.PermissionAwareActivity;

public class PermissionService {
  public a_2 pendingListener;
  /** Waiting requests: Pair(permissions, listener). */
  public final LinkedList<Pair> pendingRequests = new LinkedList<>();
  public ContextProvider contextProvider;

  public PermissionService(ContextProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /** Asks the current activity (request code 13), or queues the request while another one waits; denied without an activity. */
  public synchronized void askForPermissions(String[] permissions, a_2 listener) {
    if (pendingListener != null) {
      pendingRequests.add(new Pair(permissions, listener));
      return;
    }
    Activity activity = contextProvider == null ? null : contextProvider.reactContext.getCurrentActivity();
    if (!(activity instanceof PermissionAwareActivity)) {
      int[] denied = new int[permissions.length];
      Arrays.fill(denied, -1);
      listener.a(buildResponse(permissions, denied));
      return;
    }
    pendingListener = listener;
    ((PermissionAwareActivity) activity).requestPermissions(permissions, 13, new DispatchAdapter(23, this));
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
