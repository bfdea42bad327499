/*
 * Turns a cursor of dropped-event rows into a ClientMetrics. Rows are grouped per log source in
 * the shared map, and each group is appended to the builder's per-source list. The builder then
 * gets a time window, a storage size and the app namespace from the store before building. The
 * cursor must be consumed first, because the window and storage queries only fill the builder's
 * remaining fields.
 */
package bridge;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.google.firebase.messaging.v_2;
import eventstore.EventStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import metrics.ClientMetrics;
import metrics.DropReason;
import store.DatabaseFunction;

/** Cursor callback of the event store. Kind 8 builds ClientMetrics from log_event_dropped rows. */
public final class MultiRoleCallback implements DatabaseFunction {
  private final EventStore store;
  private final HashMap<String, List<ClientMetrics.Dropped>> map;
  private final v_2 builder;

  public MultiRoleCallback(EventStore store, HashMap map, v_2 builder, int kind) {
    this.store = store;
    this.map = map;
    this.builder = builder;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    // Rows are (log_source, reason, events_dropped_count), grouped here by log source.
    while (cursor.moveToNext()) {
      map.computeIfAbsent(cursor.getString(0), source -> new ArrayList<>())
          .add(new ClientMetrics.Dropped(cursor.getLong(2), DropReason.forCode(cursor.getInt(1))));
    }
    // The whole map is walked, so entries it held before this call are added as well; builder.i
    // must already hold a mutable list.
    for (Map.Entry<String, List<ClientMetrics.Dropped>> entry : map.entrySet()) {
      ((List<ClientMetrics.SourceMetrics>) builder.i).add(new ClientMetrics.SourceMetrics(entry.getKey(), entry.getValue()));
    }
    SQLiteDatabase db = store.getDatabase();
    // The window runs from the last metrics upload until now.
    long start = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null);
    builder.h = new ClientMetrics.Window(start, store.clock.getTime());
    // The database size is page count times page size; for example, 100 pages of 4096 bytes give
    // 409600 bytes, and the configured maximum is passed alongside it.
    long size = DatabaseUtils.longForQuery(db, "PRAGMA page_count", null) * DatabaseUtils.longForQuery(db, "PRAGMA page_size", null);
    builder.j_2 = new ClientMetrics.Storage(size, store.config.maxStorageSizeInBytes);
    builder.g = store.packageName;
    return builder.build();
  }
}
