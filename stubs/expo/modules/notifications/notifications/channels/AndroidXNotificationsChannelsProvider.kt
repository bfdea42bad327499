// Stand-in for expo-notifications' AndroidXNotificationsChannelsProvider (a = its channel serializer's lazy initialiser).
package expo.modules.notifications.notifications.channels

import android.app.NotificationChannel
import android.os.Bundle

object AndroidXNotificationsChannelsProvider {
    @JvmStatic
    fun a(): ChannelSerializer = ChannelSerializer()
}

// Gives a notification channel as the bundle JavaScript reads.
class ChannelSerializer {
    fun toBundle(channel: NotificationChannel) = Bundle().apply {
        putString("id", channel.id)
        putString("name", channel.name.toString())
        putInt("importance", channel.importance)
        putString("description", channel.description)
    }
}
