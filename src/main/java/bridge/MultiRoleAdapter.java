/*
 * Bundles several unrelated callbacks into one class, with the int `kind` choosing what
 * `transform` and `create` do while the other callbacks ignore it. The `KIND_*` constants are
 * shared, preset instances. `transform` reads a finished task's result bundle, `apply` lists the
 * transport contexts that events refer to, and the remaining methods hand back fixed values or
 * forward a call. Instances hold nothing but `kind`, so no state is shared between calls.
 */
package bridge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import builders.ContextBuilder;
import runtime.NullChecks;
import collections.MapBuilder;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.devsupport.inspector.TracingState;
import com.facebook.react.devsupport.inspector.TracingStateListener;
import com.facebook.react.modules.debug.DevSettingsModule;
import com.facebook.react.runtime.ReactHostInspectorTarget;
import com.facebook.react.uimanager.UIConstantsProviderBinding;
import com.facebook.react.uimanager.W_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import contexts.TransportContextInfo;
import di.InstanceFactory;
import entries.Entry;
import executors.UiThreadExecutor;
import filters.EntryFilter;
import lookup.DependencyContainer;
import priority.PriorityCodes;
import store.DatabaseFunction;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import tasks.TaskExecutionException;
import tasks.TaskMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Pair;

public final class MultiRoleAdapter implements
    EntryFilter,
    DatabaseFunction,
    TaskMapper,
    com.horcrux.svg.d_2,
    TracingStateListener,
    UIConstantsProviderBinding.DefaultEventTypesProvider,
    InstanceFactory {
  public static final MultiRoleAdapter KIND_ZERO = new MultiRoleAdapter(0);
  public static final MultiRoleAdapter KIND_ONE = new MultiRoleAdapter(1);
  public static final MultiRoleAdapter KIND_TWO = new MultiRoleAdapter(2);
  public static final MultiRoleAdapter KIND_THREE = new MultiRoleAdapter(3);
  public static final MultiRoleAdapter KIND_FOUR = new MultiRoleAdapter(4);

  /**
   * Only `transform` and `create` branch on this value; `test`, `apply`, `getDefaultEventTypes`
   * and `onStateChanged` behave the same for every kind.
   */
  public final int kind;

  // Constructor for DevSettingsModule
  public MultiRoleAdapter(DevSettingsModule devSettingsModule, String _unused) {
    // Neither argument is stored, so kind 8 falls through to the bundle-reading path in
    // `transform` and to `UiThreadExecutor.INSTANCE` in `create`.
    this.kind = 8;
  }

  public MultiRoleAdapter(int kind) {
    this.kind = kind;
  }

  public MultiRoleAdapter(int kind, Object _unused) {
    this.kind = kind;
  }

  @Override
  public boolean test(Object item) {
    Entry it = (Entry) item;
    // The parameter check runs before the result, so every non-null `Entry` passes the filter.
    NullChecks.checkParameter(it, "it");
    return true;
  }

  @Override
  public Object transform(PendingTask task) throws IOException {
    try {
      int result;
      // Kind 17 yields a boxed 403 and kind 18 a boxed -1; every other kind reads the task result.
      if (kind != 17) {
        if (kind != 18) {
          // Reads the registration id out of the finished task's result bundle.
          PendingTaskImpl pendingTask = (PendingTaskImpl) task;
          Object taskResult;
          // The completion flag, the cancel flag, the exception and the result are read under the
          // task's own lock so they describe one state. The order matters: an incomplete task
          // fails first, then a canceled one, then an `IOException` is thrown as is, and any other
          // stored exception is wrapped.
          synchronized (pendingTask.lock) {
            if (!pendingTask.complete) {
              throw new IllegalStateException("Task is not yet complete");
            }
            if (pendingTask.canceled) {
              throw new CancellationException("Task is already canceled.");
            }
            if (IOException.class.isInstance(pendingTask.exception)) {
              throw IOException.class.cast(pendingTask.exception);
            }
            Exception exception = pendingTask.exception;
            if (exception != null) {
              throw new TaskExecutionException(exception);
            }
            taskResult = pendingTask.result;
          }
          Bundle bundle = (Bundle) taskResult;
          if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
          }
          // Keys are tried in order: `registration_id`, then `unregistered`, then `error`. For
          // example, a bundle holding only error="RST" throws IOException("INSTANCE_ID_RESET"),
          // while error="X" throws IOException("X").
          String registrationId = bundle.getString("registration_id");
          if (registrationId == null) {
            registrationId = bundle.getString("unregistered");
            if (registrationId == null) {
              String error = bundle.getString("error");
              if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
              }
              if (error != null) {
                throw new IOException(error);
              }
              Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
              throw new IOException("SERVICE_NOT_AVAILABLE");
            }
          }
          return registrationId;
        }
        result = -1;
      } else {
        result = 403;
      }
      return result;
    } catch (Throwable th) {
      // Whatever the body throws, checked or not, leaves unchanged through `rethrow`.
      throw rethrow(th);
    }
  }

  @Override
  public Object create(DependencyContainer container) {
    switch (kind) {
      // Kinds 26 to 28 each take a value from a different `ExecutorsRegistrar` supplier; kinds 0
      // to 4 and all others get the UI-thread executor.
      case 26:
        return ExecutorsRegistrar.a.get();
      case 27:
        return ExecutorsRegistrar.c.get();
      case 28:
        return ExecutorsRegistrar.b.get();
      default:
        return UiThreadExecutor.INSTANCE;
    }
  }

  @Override
  public NativeMap getDefaultEventTypes() {
    return Arguments.makeNativeMap(
        MapBuilder.of(new Pair[] {
            new Pair("bubblingEventTypes",
                W_2.a),
            new Pair("directEventTypes",
                W_2.b)
        }));
  }

  @Override
  public void onStateChanged(TracingState next, boolean enabled) {
    ReactHostInspectorTarget.d(null, next, enabled);
  }

  @Override
  public Object apply(Object db) {
    SQLiteDatabase database = (SQLiteDatabase) db;
    Cursor metadataCursor =
        database.rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
            new String[0]);
    try {
      ArrayList contexts = new ArrayList();
      while (metadataCursor.moveToNext()) {
        ContextBuilder builder = TransportContextInfo.builder();
        builder.setBackendName(metadataCursor.getString(1));
        builder.priority = PriorityCodes.fromValue(metadataCursor.getInt(2));
        String extras = metadataCursor.getString(3);
        // Extras are stored as Base64 text; a null column gives null extras rather than an empty
        // array.
        builder.extras = (extras == null ? null : Base64.decode(extras, Base64.DEFAULT));
        contexts.add(builder.build());
      }
      return contexts;
    } finally {
      // Closing in `finally` frees the cursor even if decoding or building throws partway through
      // the rows.
      metadataCursor.close();
    }
  }

  // Rethrows any throwable unchanged, bypassing checked-exception declarations.
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    // Because of erasure the cast to `T` does nothing at runtime, so the original throwable
    // propagates; the `RuntimeException` return type lets callers write `throw rethrow(th)`.
    throw (T) th;
  }
}
