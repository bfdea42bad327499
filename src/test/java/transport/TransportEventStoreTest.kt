/*
 * Exercises an event store over SQLite on a Robolectric application, reading and writing its
 * tables directly to check the schema, dropped-event metrics, expired-event cleanup, counter reset
 * and job scheduling. Each test gets a new EventStore whose clock returns the mutable now, with a
 * 1 MiB limit and namespace "pkg". The helper from TaggedDelegate is closed after every test.
 * Store operations are reached through DispatchAdapter, which takes a numeric role and a target.
 * The SQL helpers seed rows so that results can be compared with exact lists.
 */
package transport

import android.app.job.JobScheduler
import android.content.Context
import android.database.DatabaseUtils.*
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import app.delegate.TaggedDelegate
import app.dispatch.DispatchAdapter
import app.platform.support.NativeSupportHelper
import bridge.MultiRoleAdapter
import clocks.JobClock
import com.google.firebase.messaging.v_2
import eventstore.EventStore
import javax.inject.Provider
import jobs.PriorityJobQueue
import metrics.ClientMetrics
import metrics.ClientMetrics.Dropped
import metrics.DropReason.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.Box
import shared.Holder

@RunWith(RobolectricTestRunner::class)
class TransportEventStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Returned by the fake clock's getTime; a test can change it before an operation to control
     * the time stamped or reported.
     */
    private var now = 1_000_000L
    private val helper = TaggedDelegate(0, Provider<Context> { app }).get() as SQLiteOpenHelper
    /**
     * 1L shl 20 is 1048576, which the metrics test reads back as maxCacheSizeBytes; "pkg" comes
     * back as appNamespace.
     */
    private val store = EventStore(object : JobClock() { override fun getTime() = now }, EventStore.Config(1L shl 20, 600_000), helper, "pkg")
    private val db = store.database

    @After fun close() = helper.close()

    /**
     * Reads column 0 of every row as text, so numbers come back as strings, e.g. timestamp 500000
     * as "500000".
     */
    private fun strings(sql: String) = db.rawQuery(sql, null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    /**
     * Sets only the context, transport and timestamp columns; the others take their defaults.
     */
    private fun event(context: Int, transport: String, time: Int) =
        db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (?, ?, ?)", arrayOf(context, transport, time))

    /**
     * Inserts by column position: log source, reason code, dropped count.
     */
    private fun dropped(source: String, reason: Int, count: Int) = db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", arrayOf(source, reason, count))

    @Test fun providerBuildsTheNamedStoreWithItsSchema() {
        // The database file must sit at the application's database path under the fixed name, and
        // the global state table must start with exactly one row.
        assertEquals(app.getDatabasePath("com.google.android.datatransport.events").path, db.path)
        assertTrue(strings("SELECT name FROM sqlite_master WHERE type = 'table'")
            .containsAll(listOf("events", "transport_contexts", "log_event_dropped", "global_log_event_state")))
        assertEquals(1, queryNumEntries(db, "global_log_event_state"))
    }

    @Test fun loadsDroppedCountsPerSourceWithTheWindow() {
        // Sets the window start to 500, so window() can be checked against it later.
        db.execSQL("UPDATE global_log_event_state SET last_metrics_upload_ms = ?", arrayOf(500))
        // With no dropped rows, the metrics list no sources at all.
        assertEquals(emptyList<Any>(), (DispatchAdapter(15, store).execute() as ClientMetrics).logSourceMetrics())
        dropped("src1", 1, 3); dropped("src1", 2, 4); dropped("src2", 1, 5)
        val metrics = DispatchAdapter(15, store).execute() as ClientMetrics
        // Rows are grouped per source in insertion order; reason 1 reads back as MESSAGE_TOO_OLD
        // and reason 2 as CACHE_FULL.
        assertEquals(mapOf("src1" to listOf(Dropped(3, MESSAGE_TOO_OLD), Dropped(4, CACHE_FULL)), "src2" to listOf(Dropped(5, MESSAGE_TOO_OLD))),
            metrics.logSourceMetrics().associate { it.logSource() to it.dropped() })
        // The window runs from the stored upload time to the clock's current now.
        assertEquals(ClientMetrics.Window(500, now), metrics.window())
        // Current cache size is only checked to be above zero.
        assertEquals(listOf(1L shl 20, "pkg", true), metrics.run { listOf(storage().maxCacheSizeBytes(), appNamespace(), storage().currentCacheSizeBytes() > 0) })
    }

    @Test fun deletesExpiredEventsCountingThemAsDropped() {
        dropped("a", 1, 2)
        event(1, "a", 100_000); event(1, "a", 500_000); event(1, "b", 300_000)
        // With now at 1000000, the events at 100000 and 300000 are deleted and the one at 500000
        // stays; the call returns 2, the number deleted.
        assertEquals(2, DispatchAdapter(16, store).execute())
        assertEquals(listOf("500000"), strings("SELECT timestamp_ms FROM events"))
        // Each deleted event counts as dropped with reason 1: source a grows from 2 to 3 in its
        // existing row, and b gets a new row with count 1.
        assertEquals(listOf("a 1 3", "b 1 1"), strings("SELECT log_source || ' ' || reason || ' ' || events_dropped_count FROM log_event_dropped ORDER BY 1"))
        // A second run finds nothing left to delete and returns 0.
        assertEquals(0, DispatchAdapter(16, store).execute())
    }

    @Test fun resetClearsTheCountersAndStampsTheClock() {
        dropped("a", 1, 2)
        now = 1234
        // Role 17 takes a Box holding the store; it empties log_event_dropped and writes the clock
        // value, here 1234, as the new window start.
        assertNull(DispatchAdapter(17, Box().apply { value = store }).execute())
        assertEquals(0, queryNumEntries(db, "log_event_dropped"))
        assertEquals(1234, longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null))
    }

    @Test fun schedulesEachContextWithEvents() {
        // Three contexts are seeded: cct and idle at priority 0, and fl at priority 1 with Base64
        // extras; idle gets no events, so it gets no job.
        db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority, extras) VALUES (1, 'cct', 0, NULL), " +
            "(2, 'fl', 1, ?), (3, 'idle', 0, NULL)", arrayOf(Base64.encodeToString("x".toByteArray(), 0)))
        event(1, "t", 1); event(1, "t", 2); event(2, "t", 3)
        // The state object gets the store in h and, in i, a Holder of the application and the
        // default PriorityJobQueue.
        val state = v_2(0, 0).apply { h = store; i = Holder(app, NativeSupportHelper(0).get() as PriorityJobQueue) }
        assertNull(DispatchAdapter(0, state).execute())
        // Sorting by backendName makes the comparison independent of the order in which jobs were
        // scheduled.
        val jobs = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.sortedBy { it.extras.getString("backendName") }
        // The delay is divided by 10000 and truncated: 3 means 30000 to 39999 ms, and 8640 means
        // 86400000 to 86409999 ms. This matches the DEFAULT and VERY_LOW delays in the policy
        // test, with device idle required only for fl.
        assertEquals(listOf(listOf("cct", 0, 1, null, false, 3L), listOf("fl", 1, 1, "x", true, 8640L)), jobs.map { j -> j.extras.run {
            listOf(getString("backendName"), getInt("priority"), getInt("attemptNumber"), getString("extras")?.let { String(Base64.decode(it, 0)) },
                j.isRequireDeviceIdle, j.minLatencyMillis / 10_000) } })
        db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (4, 'bad', 9)")
        event(4, "t", 4)
        // Once the context with priority 9 has an event, role 12's apply rejects it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { MultiRoleAdapter(12).apply(db) }
    }
}
