/*
 * Covers UI-side glue on a Robolectric activity: permission results for native modules and web
 * pages, keyboard rich content, fragment activity results, swipe dismissal, menu callbacks, host
 * attachment, stroke-adjusted corner sizes, a screen controller and several view helpers.
 * ViewsActivity records the boolean each permission listener returns in returned, and menu open
 * and close callbacks in seen. answer plays the system permission dialog by delivering a result
 * for the activity's next started request. So each request a test triggers must be answered before
 * its listener runs. answers collects what listeners and callbacks receive.
 */
package views

import android.app.Activity
import android.content.*
import android.content.pm.ApplicationInfo
import android.graphics.RectF
import android.net.Uri
import android.os.*
import android.view.*
import android.webkit.PermissionRequest
import android.webkit.PermissionRequest.*
import android.widget.*
import app.delegate.TaggedDelegate
import app.dispatch.DispatchAdapter
import app.platform.support.NativeSupportHelper as Support
import bridge.MultiRoleAdapter
import com.facebook.react.bridge.ReactContext
import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.facebook.react.uimanager.W_2
import com.google.android.material.behavior.SwipeDismissBehavior
import content.*
import inputcontent.InputContentInfo
import java.lang.reflect.Proxy
import modules.ContextProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import permissions.PermissionListener
import permissionservice.PermissionService
import screen.*
import webchrome.ChromeClient
import widget.ContentEditText

/** Records what its permission listeners returned and its menus' window callbacks. */
class ViewsActivity : host.HostActivity() {
    /**
     * Listener return values, in the order the results were delivered.
     */
    val returned = ArrayList<Boolean>()
    val seen = ArrayList<Any>()
    /**
     * Wraps the listener so that its return value is recorded before being passed back.
     */
    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) =
        super.requestPermissions(permissions, requestCode) { c, p, g -> listener.onRequestPermissionsResult(c, p, g).also { returned.add(it) } }
    /**
     * ArrayList.add returns true, so onMenuOpened always reports the menu as handled.
     */
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = seen.add(listOf("opened", featureId, menu))
    override fun onPanelClosed(featureId: Int, menu: Menu) { seen.add(listOf("closed", featureId, menu)) }
}

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * setup takes the activity through create, start and resume, so it can start activities for a
     * result.
     */
    private val activity = Robolectric.buildActivity(ViewsActivity::class.java).setup().get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private val answers = ArrayList<Any>()
    /**
     * Gives the last permission request the shadow recorded, as its request code and permission
     * names.
     */
    private fun asked() = shadowOf(activity).lastRequestedPermission.let { it.requestCode to it.requestedPermissions.toList() }

    /** The phone answers the open permission dialog. */
    private fun answer(vararg results: Int) {
        // Takes the oldest started request that has not been answered yet.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        // -1 is RESULT_OK; the names are copied from the request so that results line up with them
        // by position, 0 meaning granted and -1 denied.
        shadowOf(activity).receiveResult(request, -1, Intent().putExtra(names, request.getStringArrayExtra(names))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
    }

    @Test
    fun notificationPermissionResult() {
        // onHostResume gives the React context a current activity for the service to request
        // through.
        val context = ReactContext(activity).apply { onHostResume(activity) }
        val service = PermissionService(ContextProvider(context))
        fun ask(name: String, vararg permissions: String) = service.askForPermissions(arrayOf(*permissions)) { answers.add(name to it) }
        ask("L0", "X"); ask("L1", "A"); ask("L2", "B")
        val adapter = DispatchAdapter(23, service)
        // A result for an unknown request code, 7, is not handled and returns false.
        assertFalse(adapter.onRequestPermissionsResult(7, arrayOf("X"), intArrayOf(0)))
        // Granting X lets the next queued request, A, go out with code 13.
        answer(0)
        assertEquals(13 to listOf("A"), asked())
        // The host becomes a plain Activity before the last request is queued.
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).get())
        ask("L3", "C", "D")
        // A single denial for A ends with B, C and D reported as denied as well.
        answer(-1)
        assertEquals(listOf("L0" to mapOf("X" to "granted"), "L1" to mapOf("A" to "denied"), "L2" to mapOf("B" to "denied"),
            "L3" to mapOf("C" to "denied", "D" to "denied")), answers)
        // The wrapped listener returned false for the first delivered result and true for the
        // second.
        assertEquals(listOf(false, true), activity.returned)
        assertTrue(service.pendingRequests.isEmpty())
        // With nothing pending, a result for code 13 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { adapter.onRequestPermissionsResult(13, arrayOf("A"), intArrayOf(0)) }
    }

    @Test
    fun webPagePermissionResult() {
        val client = ChromeClient(activity)
        client.onGeolocationPermissionsShowPrompt("https://o") { origin, allow, retain -> answers.add(listOf(origin, allow, retain)) }
        client.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = null
            // Audio and video capture are asked for as RECORD_AUDIO and CAMERA, while protected
            // media is asked for under its own resource string.
            override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE, RESOURCE_PROTECTED_MEDIA_ID)
            override fun grant(resources: Array<String>) { answers.add(resources.toList()) }
            override fun deny() {}
        })
        // Grants the first open dialog; the media request then goes out with code 3.
        answer(0)
        assertEquals(3 to listOf("android.permission.RECORD_AUDIO", "android.permission.CAMERA", RESOURCE_PROTECTED_MEDIA_ID), asked())
        assertTrue(client.pendingPermissions.isEmpty())
        // Answers the media request by position: audio granted, camera denied and protected media
        // granted, so grant gets only audio and protected media.
        answer(0, -1, 0)
        // A location result on code 3 is still reported as handled.
        assertTrue(DispatchAdapter(0, client).onRequestPermissionsResult(3, arrayOf("android.permission.ACCESS_FINE_LOCATION"), intArrayOf(-1)))
        // By this point, the geolocation callback has received allow true and retain false.
        assertEquals(listOf(listOf("https://o", true, false), listOf(RESOURCE_AUDIO_CAPTURE, RESOURCE_PROTECTED_MEDIA_ID)), answers)
        assertEquals(listOf(false, true), activity.returned)
        // The stored web permission request is cleared once it has been answered.
        assertNull(client.permissionRequest)
    }

    @Test
    fun keyboardContent() {
        val view = ContentEditText(activity)
        val adapter = DispatchAdapter(0, view)
        val uri = Uri.parse("content://x/1")
        val link = Uri.parse("https://l")
        // Builds a new content wrapper each time, from a content URI, a PNG clip description and a
        // link URI.
        val info = { TaggedDelegate(uri, ClipDescription("img", arrayOf("image/png")), link) }
        var keep = false
        // commitContent reports true when the listener returns null and false when it hands the
        // payload back, which keep switches.
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, p -> answers.add(p); if (keep) p else null }
        val extras = Bundle().apply { putString("k", "v") }
        assertTrue(adapter.commitContent(info(), 1, extras))
        val p = answers[0] as ContentInfo
        // Flag 1 with extras gives an input-method payload that carries the URI, the link and the
        // caller's extras.
        assertEquals(listOf(ContentInfo.SOURCE_INPUT_METHOD, uri, link, "v"), listOf(p.source, p.clip.getItemAt(0).uri, p.linkUri, p.extras!!.getString("k")))
        val key = "androidx.core.view.extra.INPUT_CONTENT_INFO"
        // The payload's extras gain the platform InputContentInfo under the androidx key, while
        // the caller's Bundle stays unchanged.
        assertEquals(listOf(true, false), listOf(p.extras!!.get(key) is android.view.inputmethod.InputContentInfo, extras.containsKey(key)))
        keep = true
        assertFalse(adapter.commitContent(info(), 0, null))
        // A proxy that throws SecurityException on every call makes commitContent return false
        // without reaching the listener, so answers stays at 2.
        val refusing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InputContentInfo::class.java)) { _, _, _ -> throw SecurityException() }
        assertFalse(adapter.commitContent(TaggedDelegate(10, refusing), 1, null))
        assertEquals(2, answers.size)

        val sdk = Build.VERSION.SDK_INT
        // Runs the next steps as API 24; the finally block puts the real value back for later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 24)
        try {
            ContentReceivers.setOnReceiveContentListener(view) { _, q -> answers.add(q); null }
            val old = info()
            // Built under this level, info() must carry a K6.m_2 target.
            assertTrue(old.target is K6.m_2)
            assertTrue(adapter.commitContent(old, 1, null))
            val q = answers[2] as LegacyContentInfoBuilder
            // The legacy payload reports source 2, the same URI and link, and null extras because
            // none were passed.
            assertEquals(listOf(2, uri, link, null), listOf(q.g(), q.b().getItemAt(0).uri, q.linkUri, q.extras))
            ContentReceivers.setOnReceiveContentListener(view, null)
            // With the listener removed, commitContent returns false.
            assertFalse(adapter.commitContent(old, 0, null))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun fragmentActivityResult() {
        val manager = f0.Q_2()
        val got = ArrayList<Any?>()
        // Registers a fragment under w1 that records what w receives.
        manager.c.active["w1"] = object : f0.Fragment() {
            override fun w(requestCode: Int, resultCode: Int, data: Intent?) { got.addAll(listOf(requestCode, resultCode, data)) }
        }
        val delegate = TaggedDelegate(0, manager)
        val result = e.a_2(-1, Intent("x"))
        // Three deliveries: w1 with request code 7 reaches the fragment, gone is logged as
        // unknown, and with nothing queued the third is logged as unexpected.
        for (who in listOf("w1", "gone", null)) { who?.let { manager.F.addLast(f0.L_2(it, 7)) }; delegate.h(result) }
        // The fragment gets request code 7, result code -1 and result.g.
        assertEquals(listOf(7, -1, result.g), got)
        assertEquals(listOf("Activity result delivered for unknown Fragment gone", "No Activities were started for result for $delegate"),
            ShadowLog.getLogsForTag("FragmentManager").map { it.msg })
    }

    @Test
    fun swipeDismiss() {
        // Turns on RTL support, so a layoutDirection of 1 (right to left) takes effect.
        activity.applicationInfo.flags = activity.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        val frame = FrameLayout(activity).also { activity.setContentView(it) }
        fun swipe(direction: Int, layoutDirection: Int, allowed: Boolean = true): List<Any> {
            // Adds a 300 by 100 view and idles the looper, so the view is laid out before the
            // swipe.
            val view = View(activity).also { it.layoutDirection = layoutDirection; frame.addView(it, 300, 100); idle() }
            // The subclass returns allowed from w, and the direction under test goes into d.
            val behavior = object : SwipeDismissBehavior<View>() { override fun w() = allowed }.apply { d = direction }
            return listOf(TaggedDelegate(0, behavior).d(view), view.left, view.alpha)
        }
        val moved = listOf(0 to 0, 0 to 1, 1 to 0, 1 to 1, 2 to 1).map { (d, layout) -> swipe(d, layout) }
        // Each allowed swipe moves the view by its full width, 300, and fades alpha to 0.
        // Direction 0 goes right in LTR and left in RTL, direction 1 does the reverse, and
        // direction 2 goes right in RTL.
        assertEquals(listOf(300, -300, -300, 300, 300).map { listOf(true, it, 0f) }, moved)
        // When w returns false, the call returns false and leaves the position and alpha
        // unchanged.
        assertEquals(listOf(false, 0, 1f), swipe(0, 0, false))
    }

    @Test
    fun menuCallbacks() {
        val root = m.l_2(activity, null)
        val sub = m.l_2(activity, root)
        // The panel holds root and starts open; sub is built from root.
        val panel = h.z_2.PanelFeatureState(0, root).apply { open = true }
        val delegate = TaggedDelegate(0, h.z_2(activity.window).apply { R = arrayOf(panel); L = true })
        // Both k calls return true, and the window callback sees root opened with feature id 108.
        assertTrue(delegate.k(sub) && delegate.k(root))
        delegate.a(sub, false)
        assertFalse(panel.open)
        // distinct drops repeats, so the check holds however many times each callback fired.
        assertEquals(listOf(listOf("opened", 108, root), listOf("closed", 0, root)), activity.seen.distinct())
        activity.seen.clear()
        panel.open = true
        delegate.a(root, false)
        // With the panel reopened, a on root with false, then on an unrelated menu with true,
        // closes the panel without any window callbacks.
        delegate.a(m.l_2(activity, null), true)
        assertFalse(panel.open)
        assertTrue(activity.seen.isEmpty())
    }

    @Test
    fun attachToNearestHost() {
        val hosted = ArrayList<Any>()
        // A host records itself and the child it is asked to take.
        fun host() = object : LinearLayout(activity), I5.b_2 { override fun c(child: I5.a_2) { hosted.addAll(listOf(this, child)) } }
        fun child() = object : FrameLayout(activity), I5.a_2 {}
        val near = host()
        val child = child()
        // child sits in a plain FrameLayout inside near, which itself sits in another host, so
        // near is the nearest host.
        host().addView(near.apply { addView(FrameLayout(activity).apply { addView(child) }) })
        val delegate = TaggedDelegate(6)
        // Attaching hands the child to the nearest host ancestor and keeps that host as target.
        delegate.attachToHost(child)
        assertEquals(listOf(near, child), hosted)
        assertSame(near, delegate.target)
        delegate.attachToHost(child())
        // A child with no host ancestor leaves target null.
        assertNull(delegate.target)
        // A plain FrameLayout that is not an I5.a_2 fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { delegate.attachToHost(FrameLayout(activity)) }
    }

    @Test
    fun cornerSizeUnderStroke() {
        val delegate = TaggedDelegate(0, U4.i().apply { strokeWidth = 4f })
        val relative = U4.j(0.5f)
        // A relative corner size is returned unchanged.
        assertSame(relative, delegate.negateWrap(relative))
        val bounds = RectF(0f, 0f, 40f, 20f)
        // With stroke width 4, absolute sizes shrink by 2 and stop at 0: 10 gives 8, and 1 gives
        // 0.
        assertEquals(listOf(8f, 0f), listOf(10f, 1f).map { size -> delegate.negateWrap { size }.a(bounds) })
    }

    @Test
    fun screenControllerAction() {
        var finishes = 0
        val controller = ScreenController().apply {
            actionHandler = widget.ActionHandler { true }
            pendingFlag.active = true
            // Running the target counts the call and finishes the activity.
            pendingFlag.target = Finisher { finishes++; activity.finish() }
        }
        val adapter = DispatchAdapter(1, controller)
        // With a handler that returns true, handle returns true twice and the activity finishes.
        assertTrue(adapter.handle() && adapter.handle() && activity.isFinishing)
        controller.actionHandler = null
        controller.pendingFlag.active = true
        // Without a handler, handle returns false even with pendingFlag set.
        assertFalse(adapter.handle())
        // After the three handle calls, finishes is 2.
        assertEquals(2, finishes)
        var ran = false
        val task = Runnable { ran = true }
        // ScreenRunner's handle returns false, and the posted task does not run when the looper
        // idles.
        assertFalse(DispatchAdapter(0, ScreenRunner(Handler(Looper.getMainLooper()).apply { post(task) }, task)).handle())
        idle()
        assertFalse(ran)
    }

    @Test
    fun viewHelpers() {
        // Integers 0 through 11 map to SpacingType values in declaration order; 12 is rejected
        // with this exact message.
        assertEquals(spacing.SpacingType.values().toList(), (0..11).map { Support.toSpacingType(it) })
        assertEquals("Unknown spacing type: 12", assertThrows(IllegalArgumentException::class.java) { Support.toSpacingType(12) }.message)
        val frame = FrameLayout(activity).apply { id = 5; addView(View(activity).apply { id = 7 }); addView(TextView(activity)) }
        activity.setContentView(LinearLayout(activity).apply { id = 9; addView(frame) })
        val group = listOf("  <ViewGroup tag=5 class=class android.widget.FrameLayout>", "     <View idx=0 tag=7 class=class android.view.View>",
            "     <View idx=1 tag=-1 class=class android.widget.TextView>", "  </ViewGroup tag=5>")
        // Children are logged with their index and with their id as tag, or -1 when unset; the
        // true call also logs the ancestors.
        Support.dumpViewHierarchy(frame, false)
        Support.dumpViewHierarchy(frame, true)
        val lines = ShadowLog.getLogsForTag("j").map { it.msg }
        // Two group dumps of four lines, the ancestors header and the LinearLayout with id 9 make
        // up the first ten lines.
        assertEquals(group + group + "Displaying Ancestors:" + "<ViewParent tag=9 class=class android.widget.LinearLayout>", lines.take(10))
        // The outermost ancestor logged is the view root, which has no id.
        assertEquals("<ViewParent tag=-1 class=class android.view.ViewRootImpl>", lines.last())

        val manager = object : com.facebook.react.uimanager.e_2 {}
        // requireViewManager returns the node's manager, throws IllegalStateException naming the
        // node when the manager is null, and throws ClassCastException for a value of another
        // type, such as a String.
        assertSame(manager, Support.requireViewManager(ViewNode(3, frame, manager)))
        val missing = ViewNode(3, frame, null)
        assertEquals("Unable to find ViewManager for view: $missing", assertThrows(IllegalStateException::class.java) { Support.requireViewManager(missing) }.message)
        assertThrows(ClassCastException::class.java) { Support.requireViewManager(ViewNode(3, frame, "x")) }
        val events = Support(0)
        // Support(0) exposes the fixed event names topNativeDismiss and onNativeDismiss.
        assertEquals(listOf("topNativeDismiss", "onNativeDismiss"), listOf(events.eventName, events.nativeDismissName))
        // canHandle follows the flag passed to AudioModule.
        assertEquals(listOf(true, false), listOf(true, false).map { DispatchAdapter(0, audio.AudioModule(it)).canHandle(frame) })
    }

    @Test
    fun reactNativeDefaults() {
        // defaultEventTypes holds W_2.a under bubblingEventTypes and W_2.b under directEventTypes.
        assertEquals(mapOf("bubblingEventTypes" to W_2.a, "directEventTypes" to W_2.b), MultiRoleAdapter(0).defaultEventTypes.toHashMap())
        MultiRoleAdapter(0).onStateChanged(TracingState.ENABLEDINCDPMODE, true)
        // onStateChanged must leave the tracing state and screenshot flag in
        // ReactHostInspectorTarget's static fields.
        assertEquals(TracingState.ENABLEDINCDPMODE to true, ReactHostInspectorTarget.state to ReactHostInspectorTarget.screenshotsEnabled)
    }
}
