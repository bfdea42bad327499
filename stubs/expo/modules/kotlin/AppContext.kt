// Stand-in for Expo's AppContext: the host's React context, current activity and event sink.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.Module

class AppContext(
    var reactContext: ReactApplicationContext?,
    val eventSink: (Module, String, Map<String, Any?>?) -> Unit,
) {
    var currentActivity: Activity? = null
}
