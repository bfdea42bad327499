// Stand-in for React Native's JSBundleLoaderDelegate.
package com.facebook.react.bridge

import android.content.res.AssetManager

interface JSBundleLoaderDelegate {
    fun setSourceURLs(deviceURL: String, remoteURL: String)

    fun loadScriptFromFile(fileName: String, sourceURL: String, synchronous: Boolean)

    fun loadScriptFromAssets(assetManager: AssetManager, assetURL: String, synchronous: Boolean)

    fun loadSplitBundleFromFile(fileName: String, sourceURL: String)
}
