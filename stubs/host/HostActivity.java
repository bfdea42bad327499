// Stand-in for React Native's ReactActivity: asks for permissions and hands the result to a listener.
package host;

import android.app.Activity;

import permissions.PermissionAwareActivity;
import permissions.PermissionListener;

public class HostActivity extends Activity implements PermissionAwareActivity {
  PermissionListener permissionListener;

  @Override
  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    permissionListener = listener;
    requestPermissions(permissions, requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // The listener is called at once here, while React Native's delegate holds the result until
    // the activity's next onResume.
    if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
      permissionListener = null;
    }
  }
}
