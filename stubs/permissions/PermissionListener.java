// Stand-in for React Native's modules.core.PermissionListener.
package permissions;

public interface PermissionListener {
  /** True when the listener is done and can be dropped. */
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
