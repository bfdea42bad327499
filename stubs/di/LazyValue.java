// Stand-in for firebase-components' Lazy.
package di;

import javax.inject.Provider;

public final class LazyValue<T> {
  private Provider<T> provider;
  private volatile T value;

  public LazyValue(Provider<T> provider) {
    this.provider = provider;
  }

  public T get() {
    // Null isn't cached, unlike firebase's Lazy.
    if (value == null) {
      synchronized (this) {
        if (value == null) {
          value = provider.get();
          provider = null;
        }
      }
    }
    return value;
  }
}
