// Stand-in for React Native's NativeModule (type only).
package com.facebook.react.bridge

interface NativeModule
