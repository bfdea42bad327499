package f2

import com.facebook.react.bridge.NativeModule
import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager
import javax.inject.Provider

/**
 * Providers of React Native view managers; kind 0 is the DebuggingOverlay manager.
 */
class d_2(kind: Int) : Provider<NativeModule> {
    override fun get(): NativeModule = DebuggingOverlayManager()
}
