// Stand-in for Expo core's Package interface (a package of legacy modules and listeners).
package expo.modules.core.interfaces

interface Package
