// Stand-in for Google datatransport's SQLiteEventStore.Function.
package store;

public interface DatabaseFunction {
  Object apply(Object input);
}
