// Stand-in for Google datatransport's SQLite event store.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import clocks.JobClock;
import metrics.DropReason;
import store.DatabaseFunction;

public class EventStore implements EventStoreApi, MetricsStore {
  // EventStoreConfig: the size limit of the database and the age after which events expire.
  public static final class Config {
    public final long maxStorageSizeInBytes;
    public final long maxAgeMillis;

    public Config(long maxStorageSizeInBytes, long maxAgeMillis) {
      this.maxStorageSizeInBytes = maxStorageSizeInBytes;
      this.maxAgeMillis = maxAgeMillis;
    }
  }

  public final JobClock clock;
  public final Config config;
  public final String packageName;
  private final SQLiteOpenHelper schemaManager;

  public EventStore(JobClock clock, Config config, SQLiteOpenHelper schemaManager, String packageName) {
    this.clock = clock;
    this.config = config;
    this.schemaManager = schemaManager;
    this.packageName = packageName;
  }

  /**
   * Opens without retrying, unlike datatransport's store, which retries while the database is
   * locked, then throws.
   */
  public SQLiteDatabase getDatabase() {
    return schemaManager.getWritableDatabase();
  }

  // Adds count to the (logSource, reason) counter, creating it when absent.
  public void recordDroppedEvent(long count, DropReason reason, String logSource) {
    // One upsert here, whereas datatransport's store checks for the row, then inserts or updates
    // inside a transaction.
    getDatabase().execSQL("INSERT INTO log_event_dropped (events_dropped_count, log_source, reason) VALUES (?, ?, ?)"
        + " ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
        new Object[] {count, logSource, reason.ordinal()});
  }

  public static Object tryWithCursor(Cursor cursor, DatabaseFunction function) {
    try {
      return function.apply(cursor);
    } finally {
      cursor.close();
    }
  }

  public Object inTransaction(DatabaseFunction function) {
    SQLiteDatabase db = getDatabase();
    db.beginTransaction();
    try {
      Object result = function.apply(db);
      db.setTransactionSuccessful();
      return result;
    } finally {
      db.endTransaction();
    }
  }
}
