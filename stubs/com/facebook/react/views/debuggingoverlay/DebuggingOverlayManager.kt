// Stand-in for React Native's DebuggingOverlay view manager (its module name).
package com.facebook.react.views.debuggingoverlay

import com.facebook.react.bridge.NativeModule

class DebuggingOverlayManager : NativeModule {
    override fun getName() = "DebuggingOverlay"
}
