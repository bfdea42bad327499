// Stand-in for expo-updates' reload-screen option records and enums.
package expo.modules.updates.reloadscreen

import android.net.Uri

class ReloadScreenImageSource(var url: Uri? = null, var width: Double? = null, var height: Double? = null, var scale: Double? = null)

class ReloadScreenOptions(
    var backgroundColor: String? = null,
    var image: ReloadScreenImageSource? = null,
    var imageResizeMode: ImageResizeMode? = null,
    var imageFullScreen: Boolean? = null,
    var fade: Boolean? = null,
    var spinner: SpinnerOptions? = null,
)

class SpinnerOptions(var enabled: Boolean? = null, var color: String? = null, var size: SpinnerSize? = null)

enum class ImageResizeMode(val value: String) { CONTAIN("contain"), COVER("cover"), CENTER("center"), STRETCH("stretch") }

enum class SpinnerSize(val value: String) { SMALL("small"), MEDIUM("medium"), LARGE("large") }
