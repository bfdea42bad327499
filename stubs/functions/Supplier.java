// Stand-in for Kotlin's Function0 under the name the code uses.
package functions;

import kotlin.jvm.functions.Function0;

public interface Supplier extends Function0<Object> {
}
