// Stand-in for FCM's service-connection BindRequest: the intent and the task completed when it is handled.
package com.google.firebase.messaging;

import android.content.Intent;
import tasks.PendingTaskImpl;

public final class H_2 {
  public final Intent a;
  public final PendingTaskImpl b = new PendingTaskImpl();

  public H_2(Intent intent) {
    this.a = intent;
  }
}
