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

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    geolocationOrigin = origin;
    geolocationCallback = callback;
    // This asks even when location is already granted, whereas react-native-webview checks first
    // and answers the callback at once.
    requestPermissions(List.of("android.permission.ACCESS_FINE_LOCATION"));
  }

  /** Maps the page's resources to the Android permissions they need and asks for those. */
  @Override
  public void onPermissionRequest(PermissionRequest request) {
    permissionRequest = request;
    grantedResources = new ArrayList<>();
    ArrayList<String> needed = new ArrayList<>();
    // Each mapped permission is requested without a check; react-native-webview grants
    // already-held ones at once and skips the request when none remain.
    for (String resource : request.getResources()) {
      if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
        needed.add("android.permission.RECORD_AUDIO");
      } else if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
        needed.add("android.permission.CAMERA");
      } else if (resource.equals(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
        needed.add(resource);
      }
    }
    requestPermissions(needed);
  }

  /** Asks the activity for these permissions, taking them out of the pending list; while a request is open they wait there. */
  public void requestPermissions(List<String> permissions) {
    if (requestingPermissions) {
      for (String permission : permissions) {
        if (!pendingPermissions.contains(permission)) {
          pendingPermissions.add(permission);
        }
      }
      return;
    }
    requestingPermissions = true;
    String[] asked = permissions.toArray(new String[0]);
    pendingPermissions.removeAll(List.of(asked));
    activity.requestPermissions(asked, 3, new DispatchAdapter(0, this));
  }
}
