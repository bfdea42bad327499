// Stand-in for react-native-webview's RNCWebChromeClient: its Android-permission side.
package webchrome;

import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchAdapter;
import permissions.PermissionAwareActivity;

public class ChromeClient extends WebChromeClient {
  public final PermissionAwareActivity activity;
  public ArrayList<String> pendingPermissions = new ArrayList<>();
  public boolean requestingPermissions;
  public GeolocationPermissions.Callback geolocationCallback;
  public String geolocationOrigin;
  public ArrayList<String> grantedResources;
  public PermissionRequest permissionRequest;

  public ChromeClient(PermissionAwareActivity activity) {
    this.activity = activity;
  }

  /** Asks the activity for these permissions (once at a time), taking them out of the pending list. */
  public void requestPermissions(List<String> permissions) {
    if (requestingPermissions) {
      return;
    }
    requestingPermissions = true;
    String[] asked = permissions.toArray(new String[0]);
    pendingPermissions.removeAll(List.of(asked));
    activity.requestPermissions(asked, 3, new DispatchAdapter(0, this));
  }
}
