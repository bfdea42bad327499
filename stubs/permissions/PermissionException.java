// Stand-in for Expo's Exceptions.MissingPermissions.
package permissions;

import expo.modules.kotlin.exception.CodedException;

public class PermissionException extends CodedException {
  public PermissionException(String[] permissions) {
    super("Missing permissions: " + String.join(", ", permissions), null);
  }

  @Override
  public String getCode() {
    return "ERR_MISSING_PERMISSIONS";
  }
}
