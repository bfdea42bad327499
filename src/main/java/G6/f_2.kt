package G6

import expo.modules.core.interfaces.Package

/**
 * Orders Expo packages; kind 5 sorts them by class name.
 */
class f_2(kind: Int) : Comparator<Package> {
    override fun compare(a: Package, b: Package): Int = a.javaClass.name.compareTo(b.javaClass.name)
}
