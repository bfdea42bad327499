// Stand-in for kotlin.Unit under its short name (a = Unit.INSTANCE).
package a8;

import kotlin.Unit;

public final class p_2 {
  public static final Unit a = Unit.INSTANCE;
}
