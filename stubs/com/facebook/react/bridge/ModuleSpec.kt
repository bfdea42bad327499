// Stand-in for React Native's ModuleSpec: a module made lazily by its provider.
package com.facebook.react.bridge

import javax.inject.Provider

class ModuleSpec private constructor(val provider: Provider<out NativeModule>) {
    companion object {
        @JvmStatic
        fun viewManagerSpec(provider: Provider<out NativeModule>): ModuleSpec = ModuleSpec(provider)
    }
}
