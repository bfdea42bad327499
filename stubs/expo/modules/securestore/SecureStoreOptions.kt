// Stand-in for expo-secure-store's options record.
package expo.modules.securestore

class SecureStoreOptions(
    var keychainService: String = "app",
    var requireAuthentication: Boolean = false,
    var authenticationPrompt: String = "",
)
