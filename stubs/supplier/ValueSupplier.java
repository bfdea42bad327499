// Stand-in for Fresco's Supplier (com.facebook.common.internal.Supplier).
package supplier;

public interface ValueSupplier<T> {
  T get();
}
