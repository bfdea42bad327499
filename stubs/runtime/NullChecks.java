// Stand-in for Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under the name the code uses.
package runtime;

public final class NullChecks {

  private NullChecks() {
  }

  public static void checkParameter(Object value, String name) {
    if (value == null) {
      // [0] getStackTrace, [1] this method, [2] the method whose parameter is null
      StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
      throw new NullPointerException("Parameter specified as non-null is null: method "
          + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + name);
    }
  }

  public static void checkValue(Object value, String expression) {
    if (value == null) {
      throw new NullPointerException(expression + " must not be null");
    }
  }
}
