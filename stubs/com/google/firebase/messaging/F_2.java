// Stand-in for FCM's WakeLockHolder: the wake lock held while a wakeful intent is handled.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.PowerManager;

public final class F_2 {
  public static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
  public static PowerManager.WakeLock a;

  // completeWakefulIntent: releases the lock if the intent was sent as wakeful.
  public static synchronized void b(Intent intent) {
    if (a != null && intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false)) {
      a.release();
    }
  }
}
