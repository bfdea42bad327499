package i6

import app.audio.AudioModule
import expo.modules.core.interfaces.Package
import expo.modules.kotlin.ModulesProvider

// The app's generated Expo list: its modules, and its packages (none).
class c_2 : ModulesProvider {
    override fun getModulesList() = listOf(AudioModule::class.java)

    companion object {
        @JvmStatic
        fun getPackageList(): List<Package> = emptyList()
    }
}
