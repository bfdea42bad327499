// Stand-in for React Native's UiThreadUtil (a = the lazily made main-thread Handler).
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
    @JvmStatic
    fun a(): Handler = Handler(Looper.getMainLooper())
}
