// Stand-in for Google datatransport's repackaged Dagger Factory.
package supply;

import javax.inject.Provider;

public interface NativeSupplier extends Provider<Object> {}
