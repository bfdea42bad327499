// Stand-in for expo-notifications' AndroidXNotificationsChannelsProvider (a = its channel serializer's lazy initialiser).
package expo.modules.notifications.notifications.channels

object AndroidXNotificationsChannelsProvider {
    @JvmStatic
    fun a(): Any = throw UnsupportedOperationException("expo-notifications' channel serializer is not part of this build")
}
