// Stand-in for expo-splash-screen's options record.
package expo.modules.splashscreen

class SplashScreenOptions(var duration: Long = 0, var fade: Boolean = false)
