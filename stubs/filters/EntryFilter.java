// Stand-in for an unknown library's entry predicate (a renamed java.util.function.Predicate).
package filters;

import java.util.function.Predicate;

public interface EntryFilter extends Predicate<Object> {}
