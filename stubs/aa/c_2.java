// Stand-in for a kotlinx-coroutines internal marker symbol (value only).
package aa;

public final class c_2 {
  public static final Object h = new Object();
}
