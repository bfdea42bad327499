/*
 * Checks the app's runtime helpers under Robolectric, one area per test. The areas are the updates
 * logger, Bolts tasks, SoLoader recovery and package signatures, JS bundle loading, flows, Kotlin
 * metadata visiting, the ValueSupplier table, reflective creation and invocation, and the module
 * registry. Each test builds its inputs directly, often in temporary directories from tmp, and
 * calls helpers through wrappers such as TaggedDelegate, DispatchAdapter and NativeSupportHelper.
 * It then checks return values, thrown exceptions and Robolectric's shadowed log and package
 * manager.
 */
package app.runtime

import android.app.NotificationChannel
import android.content.pm.*
import android.content.res.AssetManager
import android.os.*
import android.util.Log
import app.audio.AudioModule
import app.delegate.TaggedDelegate
import app.dispatch.*
import app.platform.support.NativeSupportHelper as NSH
import app.providers.ValueSupplier
import app.registry.*
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.runtime.internal.bolts.Task
import com.facebook.soloader.*
import events.EventSubscriber
import executors.TaskException
import expo.modules.filesystem.*
import expo.modules.kotlin.ModulesProvider
import expo.modules.notifications.notifications.channels.ChannelSerializer
import f9.e_2
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.FlowCollector
import metadata.collections.TypedArrayList
import metadata.loader.functions.LoadFunctionReference.LOAD_FUNCTION
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import wrapping.PropertyWrapper
import java.io.*
import java.lang.ref.WeakReference
import java.nio.file.Files
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.*
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
class RuntimeTest {
    private val none = O7.a_2.None
    private fun tmp() = Files.createTempDirectory("rt").toFile()

    @Test
    fun updatesLogWritesJsonLinesToLogcatAndFile() {
        val dir = tmp()
        val log = TaggedDelegate(dir)
        log.logDebug("d", none)
        log.logInfoWithTags("i", none, "u1", "a1")
        log.logWarning("w", none)
        // Thirty frames is more than the logger keeps, so its cut to the first 20 can be checked
        // below.
        val frames = Array(30) { StackTraceElement("C", "m$it", "C.kt", it) }
        log.logErrorWithStack("e", Exception().apply { stackTrace = frames }, none, "u2")

        val logcat = ShadowLog.getLogsForTag("dev.expo.updates")
        assertEquals(listOf(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), logcat.map { it.type })
        // The file receives exactly the lines sent to logcat, one JSON object per line, in call
        // order.
        assertEquals(logcat.map { it.msg }, File(dir, "dev.expo.updates.log").readLines())
        val json = logcat.map { JSONObject(it.msg) }
        assertEquals("d i w e debug info warn error None u1 a1 u2", (json.map { it["message"] } + json.map { it["level"] } +
            listOf(json[0]["code"], json[1]["updateId"], json[1]["assetId"], json[3]["assetId"])).joinToString(" "))
        assertTrue(System.currentTimeMillis() - json[0].getLong("timestamp") < 5000)
        // Optional fields are left out entirely when unset instead of being written as null.
        assertFalse(json[0].has("updateId") || json[0].has("stacktrace"))
        val stack = json[3].getJSONArray("stacktrace")
        assertEquals(listOf(20, frames[19].toString()), listOf(stack.length(), stack[19]))
    }

    @Test
    fun boltsTasksCompleteOnceAndWakeWaiters() {
        // For null, true and false, the result equals the prebuilt Task.g, Task.h and Task.i.
        assertEquals(listOf(Task.g, Task.h, Task.i), listOf(null, true, false).map { NSH.completedTask(it) })
        assertEquals(7, NSH.completedTask(7).d)
        val error = IOException()
        assertSame(error, NSH.failedTask(error).e)
        val pool = Executors.newSingleThreadExecutor()
        val task = NSH.callOnExecutor(Callable { 42 }, pool)
        // Waits on the task's monitor a until the flag b is set. The loop guards against spurious
        // wakeups, and the completing thread must notify on a for this to return.
        synchronized(task.a) { while (!task.b) (task.a as Object).wait() }
        assertEquals(42, task.d)
        assertSame(error, NSH.callOnExecutor(Callable { throw error }, Runnable::run).e)
        pool.shutdown()
        // After shutdown the executor rejects the work, and the rejection comes back inside a
        // failed task as the cause of a TaskException instead of being thrown.
        assertTrue((NSH.callOnExecutor(Callable { 1 }, pool).e as TaskException).cause is RejectedExecutionException)

        val tcs = TaggedDelegate(27)
        // The continuation reads the completed task's result 7, adds one, and stores 8 in the task
        // behind tcs.
        NSH.runOnExecutor(tcs, { (it.d as Int) + 1 }, NSH.completedTask(7), Runnable::run)
        assertEquals(8, (tcs.target as Task<*>).d)
        // Once the task is completed, each further completion attempt, including
        // ensureNotCompleted, throws IllegalStateException.
        for (complete in listOf({ tcs.setTaskResult(1) }, { tcs.setTaskError(error) }, tcs::ensureNotCompleted)) {
            assertThrows(IllegalStateException::class.java) { complete() }
        }
        assertTrue((TaggedDelegate(27).apply { ensureNotCompleted() }.target as Task<*>).c)
    }

    @Test
    fun soLoaderRecoveryAndPackageSignatures() {
        val dir = tmp()
        val source = object : F_2(dir) {
            override fun f() = arrayOf(Dso("libx.so"))
            override fun open(dso: Dso) = "ELF ${dso.f}".byteInputStream()
        }
        val helper = NSH(0)
        // A plain UnsatisfiedLinkError is not recovered. An x_2 error makes the helper write
        // libx.so from the source into dir, and the null entry in the array is skipped.
        assertFalse(helper.recoverMissingLibraries(UnsatisfiedLinkError(), arrayOf(source)))
        assertTrue(helper.recoverMissingLibraries(x_2("x"), arrayOf(null, source)))
        assertEquals("ELF libx.so", File(dir, "libx.so").readText())
        assertFalse(helper.recoverMissingLibraries(x_2("x"), arrayOf(source)))

        val pm = getApplication().packageManager
        shadowOf(pm).installPackage(PackageInfo().apply { packageName = "p"; signatures = arrayOf(Signature("abcd")) })
        assertArrayEquals(arrayOf(Signature("abcd")), helper.getPackageSignatures(pm, "p"))
        assertThrows(PackageManager.NameNotFoundException::class.java) { helper.getPackageSignatures(pm, "q") }
    }

    @Test
    fun bundleLoadingKeepsTheSourceUrlAndReadsTheScript() {
        val seen = ArrayList<String>()
        val instance = object : ReactInstance() {
            override fun loadJSBundleFromFile(fileName: String, sourceURL: String) =
                super.loadJSBundleFromFile(fileName, sourceURL).also { seen.add("$sourceURL ${a_3.g}") }

            override fun loadJSBundleFromAssets(assets: AssetManager, assetURL: String) =
                super.loadJSBundleFromAssets(assets, assetURL).also { seen.add("$assetURL ${a_3.g}") }
        }
        val loader = TaggedDelegate(0, instance)
        val bundle = File(tmp(), "index.bundle").apply { writeText("1+1") }.path
        loader.setSourceURLs("http://device", "http://remote")
        // setSourceURLs stores the first, device URL in a_3.g, and it is recorded here before any
        // bundle loads.
        seen.add(instance.a_3.g.get())
        loader.loadScriptFromFile(bundle, "http://h/x", false)
        loader.loadSplitBundleFromFile(bundle, "http://h/split")
        val asset = "assets://geoid_map/README.md"
        loader.loadScriptFromAssets(getApplication().assets, asset, false)
        assertEquals(listOf("http://device", "http://h/x http://h/x", "http://h/split http://h/x", "$asset $asset"), seen)
    }

    @Test
    fun flowCollectionAndMarkUpdated() = runBlocking {
        val got = ArrayList<Any?>()
        TaggedDelegate { emit(1); emit(2) }.collect(FlowCollector { got.add(it) })
        assertEquals(listOf<Any?>(1, 2), got)
        assertThrows(IOException::class.java) { runBlocking { TaggedDelegate { throw IOException() }.collect(FlowCollector {}) } }

        val done = CompletableDeferred<Unit>()
        // Unconfined runs the callback on the calling thread, so done is already complete when
        // markUpdated returns, and q holds the time of that update.
        val owner = E7.g_2(CoroutineScope(Dispatchers.Unconfined)) { done.complete(Unit) }
        TaggedDelegate(0, owner).markUpdated()
        assertTrue(done.isCompleted && System.currentTimeMillis() - owner.q < 1000)
    }

    @Test
    fun kotlinMetadataVisitorTypedListAndFunctionReference() {
        val header = Z8.e_2()
        val visitor = TaggedDelegate(0, header)
        // s stores recognised scalar entries on the header, version into f and multifileClassName
        // into g, while an unrecognised name such as other is ignored.
        visitor.s(e_2("version"), intArrayOf(1, 9, 0))
        visitor.s(e_2("multifileClassName"), "FacadeKt")
        visitor.s(e_2("other"), "x")
        // q returns an array visitor for filePartClassNames and strings, which fill header.data
        // and header.strings. Other names yield null.
        for (name in listOf("filePartClassNames", "strings")) visitor.q(e_2(name))!!.apply { visit(name); visitEnd() }
        assertNull(visitor.q(e_2("x")))
        assertEquals("[1, 9, 0] FacadeKt [filePartClassNames] [strings]",
            "${header.f!!.toList()} ${header.g} ${header.data!!.toList()} ${header.strings!!.toList()}")

        val a = object : w9.O_2 {}
        val list = TypedArrayList(2).apply { add(a); add(null); add(a) }
        // Lookups match only w9.O_2 values: a String or null is never found, even though a null
        // element is stored.
        assertTrue(list.contains(a) && !list.contains("a") && !list.contains(null))
        assertEquals(listOf(0, 2, -1), listOf(list.indexOf(a), list.lastIndexOf(a), list.indexOf(null)))
        assertFalse(list.remove("a") || list.remove(null))
        // remove drops only the first occurrence, leaving null and the second a.
        assertTrue(list.remove(a) && list == listOf(null, a))

        val function = LOAD_FUNCTION.invoke(s9.s_2("f", "load", "x"), a9.A_2(1, 2)) as s9.s_2.Function
        assertEquals("load [x]", "${function.name} ${function.valueParameters}")
        // A null first argument fails with a NullPointerException whose message names parameter
        // p0.
        assertTrue(assertThrows(NullPointerException::class.java) { LOAD_FUNCTION.invoke(null, a9.A_2(0)) }.message!!.endsWith("p0"))
    }

    @Test
    fun valueSupplierGivesEachIndexItsValue() {
        fun v(index: Int) = ValueSupplier(index).invoke()
        assertSame(E1.b_2.c, (v(0) as E1.e_2).determineImageFormat("GIF89a".byteInputStream()))
        val parameter = (v(1) as Pattern).matcher("; q=\"a b\"")
        assertTrue(parameter.lookingAt() && parameter.group(1) == "q" && parameter.group(3) == "a b")
        assertEquals(listOf(AudioModule::class.java), (v(2) as ModulesProvider).getModulesList())
        assertEquals(listOf("1", "2", "3", "4"), (v(3) as Pattern).split("1-2/3 4").toList())
        // Indices 4 and 6 share one instance, and the two-argument constructor returns that same
        // instance too.
        assertSame(v(4), v(6))
        assertSame(v(4), ValueSupplier(object : N1.d_2 {}, object : N1.c_2 {}).invoke())
        assertEquals("1970-01-01T00:00:00Z", (v(5) as DateFormat).format(Date(0)))
        // Indices 7 and 12 throw with these messages instead of producing a value.
        for ((index, message) in listOf(7 to "CT type can't be obtain as KType", 12 to "Star projection doesn't have type")) {
            assertEquals(message, assertThrows(IllegalStateException::class.java) { v(index) }.message)
        }
        assertTrue(v(8) is J.c_2 && v(99) is y2.b_2)
        assertSame(Looper.getMainLooper(), (v(9) as Handler).looper)
        assertEquals(4, (v(10) as ChannelSerializer).toBundle(NotificationChannel("c", "Alerts", 4)).getInt("importance"))
        assertEquals("DebuggingOverlay", ((v(11) as Map<*, *>)["DebuggingOverlay"] as ModuleSpec).provider.get().getName())
        assertTrue((v(13) as String).startsWith("[RNScreens]"))
        assertEquals(i6.c_2.getPackageList(), v(14))
        assertSame(Dispatchers.Default, (v(15) as CoroutineScope).coroutineContext[CoroutineDispatcher])
        val codes = v(16) as Map<*, *>
        val keys = v(17) as Map<*, *>
        // The code map has 54 entries and the key map 18. Keycodes 66 and 23 both map to Enter, so
        // the code map is not one-to-one.
        assertEquals(listOf(54, "KeyA", "Enter", "Enter", 18, " ", "Shift"), listOf(codes.size, codes[29], codes[66], codes[23], keys.size, keys[62], keys[60]))
        val worker = (v(18) as Handler).looper
        assertTrue(worker.thread.name == "FrescoAnimationWorker" && worker.thread.isAlive)
        // Index 18 starts a live worker thread, so its looper is quit after the check to stop that
        // thread.
        worker.quit()
    }

    @Test
    fun objectCreationAndFunctionBodies() {
        val construct = DispatchAdapter(5, DispatchAdapter(0, String::class.java))
        // Creating through the wrapped String class fails with an IllegalArgumentException naming
        // the class.
        assertEquals("Cannot allocate class java.lang.String", assertThrows(IllegalArgumentException::class.java, construct::create).message)
        assertEquals(ArrayList<Any>(), DispatchAdapter(6, ArrayList::class.java.getConstructor()).create())
        assertEquals("v", DispatchAdapter(0, lazy { "v" }).create())
        val payload = Any()
        assertSame(payload, DispatchAdapter(0, payload).provide(null))

        var runs = 0
        val body = DispatchAdapter(0, { runs++ })
        assertTrue(body.invoke(arrayOf()) === Unit && runs == 1)
        val nullArgs = runCatching { body.javaClass.getMethod("invoke", Array<Any>::class.java).invoke(body, null) }
        // Called reflectively with a null array, invoke fails with NullPointerException.
        // Method.invoke wraps that in InvocationTargetException, which is why the check reads the
        // cause.
        assertTrue(nullArgs.exceptionOrNull()!!.cause is NullPointerException)
        val record = WatchEventPayload(WatchEventType.CREATED, "/a", newPath = "/b")
        val js = mapOf("type" to "created", "path" to "/a", "isDirectory" to false, "nativeEventFlags" to 0, "newPath" to "/b", "newPathIsDirectory" to null)
        // The record becomes a map keyed by field name, with type as lower-case "created",
        // isDirectory false, nativeEventFlags 0 and a null newPathIsDirectory. The 42 passes
        // through unchanged.
        assertEquals(listOf(js, 42), DispatchAdapter(0, PropertyWrapper { listOf(record, 42) }).invoke())
    }

    @Test
    fun moduleRegistryPackageVersionsAndChoices() {
        val told = ArrayList<String>()
        fun subscriber(name: String, vararg interfaces: Class<*>) = object : EventSubscriber {
            override fun getInterfaces() = interfaces.toList()
            override fun onRegistryReady(registry: ModuleRegistry) { told.add(name) }
        }
        val s1 = subscriber("s1", Runnable::class.java, Comparable::class.java)
        val s2 = subscriber("s2", Comparable::class.java)
        val registry = ModuleRegistry(arrayListOf(s1, s2), emptyList<Any>())
        // Each interface maps to one subscriber: s2 also declares Comparable and, coming later in
        // the list, replaces s1 for that key.
        assertEquals(mapOf(Runnable::class.java to s1, Comparable::class.java to s2), registry.listenersByClass)
        registry.weakListeners.add(WeakReference(subscriber("s3")))
        registry.notifyListeners()
        // Subscribers held only through weakListeners are notified too. Sorting keeps the check
        // independent of notification order.
        assertEquals(listOf("s1", "s2", "s3"), told.sorted())
        assertThrows(RuntimeException::class.java) { ModuleRegistry(arrayListOf(s1), listOf("x")) }

        val names = listOf("expo.modules.updates.UpdatesPackage", "host.exp.exponent.experience.splashscreen.legacy.SplashScreenPackage", "x", null)
        // The two known package names map to their numbers, while unknown names and null give 0.
        assertEquals(listOf(10, 11, 0, 0), names.map { PackageVersions.getVersion(it) })
        // Choice 0 gives 2, while 1 and 7 both give 3.
        assertEquals(listOf(2, 3, 3), listOf(0, 1, 7).map { ChoiceSupplier(it).get() })
    }
}
