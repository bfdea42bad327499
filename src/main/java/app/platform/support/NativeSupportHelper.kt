/*
 * Supplies one of two objects depending on the integer variant: a single-thread executor holder
 * for 4, and a priority job queue for any other value. It also reports the native dismiss event
 * names and handles native-library link failures by calling d(2) on unpacking sources whose listed
 * library files are missing on disk. The companion object holds stateless helpers for spacing
 * codes, Task creation and executor launch, view-manager lookup and view-tree logging, plus two
 * shared nullable instance slots.
 */
package app.platform.support

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import android.view.View
import android.view.ViewGroup
import callables.CallableTask
import clocks.JobClock
import com.facebook.react.runtime.internal.bolts.Task
import com.facebook.react.uimanager.e_2
import com.facebook.soloader.F_2
import com.facebook.soloader.x_2
import com.facebook.soloader.y_2
import app.delegate.TaggedDelegate
import dismiss.NativeDismissEvents
import executors.ExecutorHolder
import executors.TaskException
import f3.a_2
import f3.f_2
import jobs.JobFlag
import jobs.JobPolicy
import jobs.PriorityJobQueue
import logging.DebugLogger
import priorities.JobPriority
import recovery.NativeLibraryRecovery
import spacing.SpacingType
import supply.NativeSupplier
import views.ViewNode
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class NativeSupportHelper(@JvmField val variant: Int) : NativeSupplier, NativeDismissEvents, NativeLibraryRecovery {
    override fun getEventName(): String {
        return "topNativeDismiss"
    }

    override fun getNativeDismissName(): String {
        return "onNativeDismiss"
    }

    // Forces a fresh unpack of any unpacking source whose extracted libraries are missing on disk.
    override fun recoverMissingLibraries(error: UnsatisfiedLinkError, recoveryStrategies: Array<y_2?>): Boolean {
      // Only an x_2 link error is handled; any other returns false before anything is logged.
      if (error !is x_2) {
        return false
      }
      Log.e("SoLoader", "Checking /data/data missing libraries.")
      var installedLibraries = false
      // Null entries, non-F_2 sources and b_2 sources fail this check and are skipped.
      for (recoveryStrategy in recoveryStrategies) {
        if (recoveryStrategy is F_2 && recoveryStrategy !is com.facebook.soloader.b_2) {
          try {
            // Stops at the first listed library that is absent under the source's a, so d(2) runs
            // at most once per source. For example, with two sources where only the second lacks a
            // file, only the second gets d(2) and the result is true.
            for (dso in recoveryStrategy.f()) {
              val nativeLibrary = File(recoveryStrategy.a, dso.f)
              if (!nativeLibrary.exists()) {
                Log.e("SoLoader", "Missing ${dso.f} from ${recoveryStrategy.b()}, will force prepare.")
                recoveryStrategy.d(2)
                installedLibraries = true
                break
              }
            }
          } catch (e: Exception) {
            // One failing source ends recovery with false, even if an earlier source already got
            // d(2); later sources are not checked.
            Log.e("SoLoader", "Encountered an exception while recovering from /data/data failure ", e)
            return false
          }
        }
      }
      if (installedLibraries) {
        Log.e("SoLoader", "Successfully recovered from /data/data disk failure.")
        return true
      }
      Log.e("SoLoader", "No libraries missing from unpacking so paths while recovering /data/data failure")
      return false
    }

    // Variant 4 supplies a single-thread executor; every other variant builds the job scheduling policies.
    override fun get(): Any {
        // Both branches build a new object on each call, so a caller that needs one shared
        // instance must keep the first result.
        return when (variant) {
            4 -> {
                ExecutorHolder(Executors.newSingleThreadExecutor())
            }
            else -> {
                val clock = JobClock()
                val policies = HashMap<JobPriority, JobPolicy>()
                val flags: Set<JobFlag> = Collections.emptySet()
                // DEFAULT and HIGHEST differ only in the first value, 30000 against 1000; VERY_LOW
                // alone gets the read-only DEVICE_IDLE flag set.
                policies[JobPriority.DEFAULT] = JobPolicy(30000L, 86400000L, flags)
                policies[JobPriority.HIGHEST] = JobPolicy(1000L, 86400000L, flags)
                val idleFlags: Set<JobFlag> =
                    Collections.unmodifiableSet(HashSet(Arrays.asList(JobFlag.DEVICE_IDLE)))
                policies[JobPriority.VERY_LOW] = JobPolicy(86400000L, 86400000L, idleFlags)
                // Only three priorities are configured above, so any further JobPriority constant
                // without a policy line makes every non-4 call throw here.
                if (policies.keys.size < JobPriority.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                PriorityJobQueue(clock, policies)
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // An unknown package throws NameNotFoundException, and the result may be null.
        @Suppress("DEPRECATION")
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    companion object {
        /**
         * Codes 0 to 11 map in order, but 10 is BLOCK_END and 11 is BLOCK_START, the reverse of
         * START at 4 and END at 5. Anything else, such as 12 or -1, throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toSpacingType(i: Int): SpacingType {
            return when (i) {
                0 -> SpacingType.LEFT
                1 -> SpacingType.TOP
                2 -> SpacingType.RIGHT
                3 -> SpacingType.BOTTOM
                4 -> SpacingType.START
                5 -> SpacingType.END
                6 -> SpacingType.HORIZONTAL
                7 -> SpacingType.VERTICAL
                8 -> SpacingType.ALL
                9 -> SpacingType.BLOCK
                10 -> SpacingType.BLOCK_END
                11 -> SpacingType.BLOCK_START
                else -> throw IllegalArgumentException("Unknown spacing type: $i")
            }
        }

        /**
         * Under the lock on a, a task whose flag b is still false gets b set, the exception stored
         * in e, waiters notified and h() called; if b was already true, the method throws instead.
         */
        @JvmStatic
        fun failedTask(e: Exception): Task<Any?> {
            val task = Task<Any?>()
            synchronized(task.a) {
                if (!task.b) {
                    task.b = true
                    task.e = e
                    (task.a as java.lang.Object).notifyAll()
                    task.h()
                    return task
                }
            }
            throw IllegalStateException("Cannot set the error on a completed task.")
        }

        /**
         * Null and Boolean results reuse the static tasks g, h and i with no allocation; other
         * values get a new task, and j returning false throws.
         */
        @JvmStatic
        fun completedTask(result: Any?): Task<Any?> {
            if (result == null) {
                return Task.g as Task<Any?>
            } else if (result is Boolean) {
                return (if (result) Task.h else Task.i) as Task<Any?>
            }
            val task = Task<Any?>()
            if (!task.j(result)) {
                throw IllegalStateException("Cannot set the result of a completed task.")
            }
            return task
        }

        /**
         * Returns the holder's target task without waiting for the callable. If execute itself
         * throws, the exception is wrapped in TaskException and set on the holder, so the failure
         * arrives through that task rather than being thrown.
         */
        @JvmStatic
        fun callOnExecutor(callable: Callable<*>, executor: Executor): Task<Any?> {
            val holder = TaggedDelegate(27)
            try {
                executor.execute(CallableTask(callable, 20, holder))
            } catch (e: Exception) {
                holder.setTaskError(TaskException(e))
            }
            return (holder.target as Task<Any?>)
        }

        /**
         * Works like callOnExecutor, but the caller owns the delegate and nothing is returned.
         */
        @JvmStatic
        fun runOnExecutor(delegate: TaggedDelegate, taskCallable: a_2, task: Task<*>, executor: Executor) {
            try {
                executor.execute(f_2(taskCallable, task, delegate, 0))
            } catch (e: Exception) {
                delegate.setTaskError(TaskException(e))
            }
        }

        /**
         * A missing view manager throws IllegalStateException naming the view; a manager of
         * another type fails the cast.
         */
        @JvmStatic
        fun requireViewManager(view: ViewNode): e_2 {
            return (view.viewManager
                ?: throw IllegalStateException("Unable to find ViewManager for view: $view")) as e_2
        }

        /**
         * Logs only the group and its direct children, one line each with id and class. With tree
         * set, it then climbs parent links to the top, logging any parent that is not a ViewGroup
         * with View.NO_ID.
         */
        @JvmStatic
        fun dumpViewHierarchy(viewGroup: ViewGroup, tree: Boolean) {
            val tag = viewGroup.getId()
            val className = viewGroup.javaClass

            DebugLogger.info("j", "  <ViewGroup tag=$tag class=$className>")
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childTag = viewGroup.getChildAt(i).id
                val childClassName = viewGroup.getChildAt(i).javaClass
                DebugLogger.info("j", "     <View idx=$i tag=$childTag class=$childClassName>")
            }
            DebugLogger.info("j", "  </ViewGroup tag=$tag>")

            if (tree) {
                DebugLogger.info("j", "Displaying Ancestors:")
                var parent = viewGroup.parent
                while (parent != null) {
                    val parentTag = if (parent is ViewGroup) parent.id else View.NO_ID
                    DebugLogger.info("j", "<ViewParent tag=$parentTag class=${parent.javaClass}>")
                    parent = parent.parent
                }
            }
        }

        @JvmField
        var defaultInstance: NativeSupportHelper? = null

        @JvmField
        var alternateInstance: NativeSupportHelper? = null
    }
}
