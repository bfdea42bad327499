// Stand-in for Expo's CodedException as the app's code names it (code inferred: ERR_MODULE).
package errors;

import expo.modules.kotlin.exception.CodedException;

public class ModuleException extends CodedException {
  public ModuleException(String message, Throwable cause) {
    super(message, cause);
  }

  // The int is R8's merged-class id; it is not used.
  public ModuleException(String message, Throwable cause, int classId) {
    this(message, cause);
  }
}
