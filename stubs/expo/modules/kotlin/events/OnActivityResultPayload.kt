// Stand-in for Expo's OnActivityResultPayload: one Activity.onActivityResult call.
package expo.modules.kotlin.events

import android.content.Intent

data class OnActivityResultPayload(val requestCode: Int, val resultCode: Int, val data: Intent?)
