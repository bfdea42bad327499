/*
 * Checks small task, executor and policy behaviors reached through MultiRoleAdapter,
 * DispatchAdapter and NativeSupportHelper, each chosen by an integer role. done hands a result to
 * c on a new PendingTaskImpl, and transform passes a task to an adapter. Together they let the
 * first test map finished Bundles to tokens or exceptions. failure returns whatever transform
 * throws. The other tests cover completion side effects, executor creation and reuse, main-looper
 * posting, and the default scheduling policies.
 */
package transport

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import app.dispatch.DispatchAdapter
import app.platform.support.NativeSupportHelper
import bridge.MultiRoleAdapter
import com.google.firebase.messaging.F_2
import com.google.firebase.messaging.H_2
import entries.Entry
import java.io.IOException
import java.util.concurrent.*
import jobs.JobFlag
import jobs.JobPolicy
import jobs.PriorityJobQueue
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import priorities.JobPriority.*
import tasks.PendingTaskImpl
import tasks.TaskExecutionException

@RunWith(RobolectricTestRunner::class)
class TransportTasksTest {
    private fun done(result: Any?) = PendingTaskImpl().apply { c(result) }

    private fun bundle(key: String, value: String) = Bundle().apply { putString(key, value) }

    private fun transform(task: PendingTaskImpl?, kind: Int = 0) = MultiRoleAdapter(kind).transform(task)

    /**
     * The !! makes the test fail right away if transform returns instead of throwing.
     */
    private fun failure(task: PendingTaskImpl) = runCatching { transform(task) }.exceptionOrNull()!!

    @Test fun registrationIdFromTheFinishedTask() {
        // registration_id is preferred when both keys are present; unregistered is returned only
        // when registration_id is absent.
        assertEquals("tok", transform(done(bundle("registration_id", "tok").apply { putString("unregistered", "u") })))
        assertEquals("u", transform(done(bundle("unregistered", "u"))))
        // An error of RST becomes INSTANCE_ID_RESET, other error values become the message as they
        // are, and an empty Bundle or a null result gives SERVICE_NOT_AVAILABLE, all as
        // IOException.
        for ((result, message) in listOf(bundle("error", "RST") to "INSTANCE_ID_RESET", bundle("error", "BAD") to "BAD",
                Bundle() to "SERVICE_NOT_AVAILABLE", null to "SERVICE_NOT_AVAILABLE")) {
            val e = failure(done(result))
            assertEquals(IOException::class.java to message, e.javaClass to e.message)
        }
        // A task that was never completed is refused with IllegalStateException.
        assertTrue(failure(PendingTaskImpl()) is IllegalStateException)
        // The canceled flag wins over the stored result and gives CancellationException.
        assertTrue(failure(done(null).apply { canceled = true }) is CancellationException)
        val io = IOException("io")
        // An IOException failure is rethrown as the same instance, while any other failure is
        // wrapped in TaskExecutionException.
        assertSame(io, failure(done(null).apply { exception = io }))
        assertTrue(failure(done(null).apply { exception = IllegalStateException() }) is TaskExecutionException)
        // Roles 17 and 18 ignore the task and return the fixed numbers 403 and -1.
        assertEquals(listOf(403, -1), listOf(17, 18).map { transform(null, it) })
    }

    @Test fun taskCompletionEffects() {
        val power = RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java)!!
        // A held partial wake lock is placed in F_2.a; completing role 19 with an intent flagged
        // by EXTRA_WAKEFUL_INTENT must leave it released.
        F_2.a = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t").apply { acquire() }
        DispatchAdapter(19, Intent().putExtra(F_2.EXTRA_WAKEFUL_INTENT, true)).onComplete(null)
        assertFalse(F_2.a.isHeld)
        val bind = H_2(Intent())
        DispatchAdapter(20, bind).onComplete(null)
        // Completing role 20 must mark bind.b complete, with a null result.
        assertEquals(true to null, bind.b.complete to bind.b.result)
        // The one-hour delay keeps the future from running before role 0's completion cancels it.
        val timeout = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        DispatchAdapter(0, timeout).onComplete(null)
        assertTrue(timeout.isCancelled)
    }

    @Test fun executorComponentsAndEntryFilter() {
        // Roles 26, 27 and 28 each create a ScheduledExecutorService; asking a role again returns
        // the same instance, and the three are distinct.
        val executors = listOf(26, 27, 28).map { MultiRoleAdapter(it).create(null) as ScheduledExecutorService }
        assertSame(executors[0], MultiRoleAdapter(26).create(null))
        assertEquals(3, executors.toSet().size)
        assertEquals(listOf(7, 7, 7), executors.map { it.submit(Callable { 7 }).get() })
        val ran = ArrayList<Int>()
        (MultiRoleAdapter(0).create(null) as Executor).execute { ran.add(1) }
        // Role 0's executor posts to the main looper, so the work runs only once the looper is
        // idled.
        assertTrue(ran.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), ran)
        // Role 0's test accepts an Entry and throws ClassCastException for any other type.
        assertTrue(MultiRoleAdapter(0).test(Entry()))
        assertThrows(ClassCastException::class.java) { MultiRoleAdapter(0).test("x") }
    }

    @Test fun schedulingPoliciesAndSingleThreadExecutor() {
        val queue = NativeSupportHelper(0).get() as PriorityJobQueue
        // Delays in milliseconds are DEFAULT 30000, HIGHEST 1000 and VERY_LOW 86400000; all three
        // share 86400000 as the second value, and only VERY_LOW requires device idle.
        assertEquals(mapOf(DEFAULT to JobPolicy(30_000, 86_400_000, emptySet()), HIGHEST to JobPolicy(1000, 86_400_000, emptySet()),
            VERY_LOW to JobPolicy(86_400_000, 86_400_000, setOf(JobFlag.DEVICE_IDLE))), queue.values())
        val latch = CountDownLatch(1)
        var worker: Thread? = null
        (NativeSupportHelper(4).get() as Executor).execute { worker = Thread.currentThread(); latch.countDown() }
        // Role 4's executor runs work on a thread other than the test thread; the latch waits up
        // to five seconds for it.
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        assertNotSame(Thread.currentThread(), worker)
    }
}
