// Stand-in for Kotlin's mapOf(vararg pairs) under the name the code uses.
package collections;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapBuilder {

  private MapBuilder() {
  }

  public static Map of(Pair... pairs) {
    return MapsKt.mapOf(pairs);
  }
}
