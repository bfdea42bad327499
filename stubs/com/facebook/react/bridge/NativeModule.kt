// Stand-in for React Native's NativeModule (its name).
package com.facebook.react.bridge

interface NativeModule {
    fun getName(): String
}
