package app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.providers.ValueSupplier
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModulesProvider

/**
 * The app's start: hosts the modules of the generated Expo list and passes its lifecycle on to them.
 */
class MainActivity : Activity() {

    lateinit var appContext: AppContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = AppContext(ReactApplicationContext(this))
        // null when the generated list cannot be read; the app then runs without modules
        val provider = ValueSupplier(2).invoke() as ModulesProvider?
        provider?.getModulesList()?.forEach { appContext.register(it.getConstructor().newInstance()) }
    }

    override fun onResume() {
        super.onResume()
        appContext.onHostResume(this)
    }

    override fun onPause() {
        appContext.onHostPause()
        super.onPause()
    }

    @Deprecated("Still delivers results of startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        appContext.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        appContext.onHostDestroy()
        super.onDestroy()
    }
}
