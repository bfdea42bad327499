// Stand-in for Expo's CodedException as the app's code names it (code inferred: ERR_MODULE).
package errors;

import expo.modules.kotlin.exception.CodedException;

public class ModuleException extends CodedException {
  public ModuleException(String message, Throwable cause) {
    super(message, cause);
  }
}
