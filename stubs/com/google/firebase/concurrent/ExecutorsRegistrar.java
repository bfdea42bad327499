// Stand-in for firebase-common's ExecutorsRegistrar: lazily created shared background, lite and blocking executors.
package com.google.firebase.concurrent;

import di.LazyValue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
  public static final LazyValue<ScheduledExecutorService> a = pool("Firebase Background", 4);
  public static final LazyValue<ScheduledExecutorService> b = pool("Firebase Lite", Runtime.getRuntime().availableProcessors());
  public static final LazyValue<ScheduledExecutorService> c = pool("Firebase Blocking", 8);

  private static LazyValue<ScheduledExecutorService> pool(String name, int threads) {
    return new LazyValue<>(() -> Executors.newScheduledThreadPool(threads, runnable -> {
      // Unlike firebase-common, these threads keep default priority and get no numbered name
      // suffix.
      Thread thread = new Thread(runnable, name + " Thread");
      thread.setDaemon(true);
      return thread;
    }));
  }
}
