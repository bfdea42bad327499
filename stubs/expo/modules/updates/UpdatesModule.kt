// Stand-in for expo-updates' module, here only the host of its configuration-override record.
package expo.modules.updates

import android.net.Uri

class UpdatesModule {
    class UpdatesConfigurationOverrideParam(var updateUrl: Uri = Uri.EMPTY, var requestHeaders: Map<String, String> = emptyMap())
}
