// Stand-in for Google datatransport's repackaged Dagger Factory (joined to supply.NativeSupplier).
package U3

typealias b_2 = supply.NativeSupplier
