// Stand-in for React Native's modules.core.PermissionAwareActivity.
package permissions;

public interface PermissionAwareActivity {
  void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
