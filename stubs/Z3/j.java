// Stand-in for Google datatransport's event-store SchemaManager (a SQLiteOpenHelper).
package Z3;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class j extends SQLiteOpenHelper {
  public static final int i = 1;
  private static final String[] TABLES = {"events", "transport_contexts", "log_event_dropped", "global_log_event_state"};

  /**
   * Lacking onDowngrade, a version drop throws; SchemaManager rebuilds its tables then.
   */
  public j(int schemaVersion, Context context, String dbName) {
    super(context, dbName, null, schemaVersion);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
        + " timestamp_ms INTEGER NOT NULL, payload BLOB)");
    db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
    db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
        + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))");
    db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
    ContentValues row = new ContentValues();
    row.put("last_metrics_upload_ms", System.currentTimeMillis());
    db.insert("global_log_event_state", null, row);
  }

  /**
   * Drops and recreates every table, losing stored rows; SchemaManager runs stepwise migrations
   * instead.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    for (String table : TABLES) {
      db.execSQL("DROP TABLE IF EXISTS " + table);
    }
    onCreate(db);
  }
}
