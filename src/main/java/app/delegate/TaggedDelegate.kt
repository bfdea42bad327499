/*
 * A single class whose integer kind decides which of its many interface methods is meaningful, and
 * target holds the object those methods work on. Each constructor fixes the kind and builds or
 * stores a matching target. Each method casts target back to the type it expects, so calling a
 * method meant for another kind fails with a ClassCastException. The methods fall into groups:
 * Android view, menu and ContentInfo callbacks; Task completion; structured logging through
 * v6.b_2; React bundle loading; a Flow backed by a stored suspend block; and image decoding that
 * dispatches on format.
 */
package app.delegate

import A6.q_2

import E7.g_2

import K.e_2

import L.r_2

import L1.o_2
import L1.p_2

import S1.m_2

import U1.s_2

import Y8.l_2

import Z0.d_2

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewParent
import android.widget.EditText
import android.widget.FrameLayout

import com.facebook.animated.gif.GifImage
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.runtime.internal.bolts.Task
import com.google.android.material.behavior.SwipeDismissBehavior

import f0.Q_2

import h.z_2

import java.io.File
import java.util.Date
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Provider

import k9.f_2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import m.w_2

/**
 * Shared callback holder: [kind] selects which behaviour the object stored in [target] backs.
 */
class TaggedDelegate(@JvmField val kind: Int, @JvmField var target: Any?) :
    Q1.b_2,
    r_2,
    e_2,
    o_2,
    Z0.a_2,
    Flow<Any?>,
    U3.b_2,
    l_2,
    JSBundleLoaderDelegate,
    e.b_2,
    w_2 {

    /**
     * Kind 13 stores a v6.b_2 built from two N6.f_2 values, one made from a fixed string and one
     * from the file. Every log method below casts target back to v6.b_2.
     */
    constructor(file: File) : this(13, null) {
        target = v6.b_2(listOf(N6.f_2("dev.expo.updates"), N6.f_2(file)))
    }

    /**
     * Kinds 15, 18, 22 and 27 get their own starting target, kind 6 keeps null, and any other kind
     * starts with an empty HashSet. For example, TaggedDelegate(27) holds a fresh Task, which
     * ensureNotCompleted, setTaskResult and setTaskError all need.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            6 -> {}
            15 -> target = AtomicInteger(0)
            18 -> target = q_2(aa.c_2.h)
            22 -> target = AtomicReference<Any?>(null)
            27 -> target = Task<Any?>()
            else -> target = HashSet<Any?>()
        }
    }

    /**
     * Kind 23 wraps the EditText in T3.e_2.
     */
    constructor(text: EditText) : this(23, null) {
        target = T3.e_2(text)
    }

    /**
     * Kind 10. On API level N_MR1 and above the three values go to M.f_2; below it they go to
     * K6.m_2 with an extra constant argument.
     */
    constructor(uri: Uri?, description: ClipDescription?, referenceUri: Uri?) : this(10, null) {
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            M.f_2(uri, description, referenceUri)
        } else {
            K6.m_2(uri, description, referenceUri, 9)
        }
    }

    /**
     * Kind 12. The function type stored here is the one collect casts target back to.
     */
    constructor(function: suspend FlowCollector<Any?>.() -> Unit) : this(12, function)

    /**
     * Kind 7. The four ContentInfo accessors and toString read this value back.
     */
    constructor(info: ContentInfo) : this(7, info)

    companion object {
        // T is reified, so the cast is checked at run time and throws when target holds another
        // type. A nullable T such as ContentInfo? also lets null through.
        private inline fun <reified T> TaggedDelegate.tagValue(): T = target as T

        // Stamps the payload with the current wall-clock time in milliseconds and reads the f
        // field of both tag and severity. It passes null for the last slot, which
        // logErrorWithStack fills with stack frames, and returns the string from a().
        @JvmStatic
        fun formatLogMessage(
            message: String,
            tag: O7.a_2,
            severity: v6.a_2,
            error: Long?,
            filePath: String?,
            function: String?
        ): String = O7.b_2(
            Date().time,
            message,
            tag.f,
            severity.f,
            error,
            filePath,
            function,
            null
        ).a()

        // @Volatile makes a write from one thread visible to reads on other threads; nothing in
        // this class assigns it.
        @JvmField
        @Volatile
        var instance: TaggedDelegate? = null

        // Both static helpers log with the O7.a_2.None tag.
        @JvmStatic
        inline fun logInfoStatic(delegate: TaggedDelegate, message: String) = delegate.logInfo(message, O7.a_2.None)

        @JvmStatic
        inline fun logDebugStatic(delegate: TaggedDelegate, message: String) = delegate.logDebug(message, O7.a_2.None)
    }

    /**
     * check throws IllegalStateException with this message when Task.i() returns false.
     */
    fun ensureNotCompleted() {
        check(tagValue<Task<Any?>>().i()) { "Cannot cancel a completed task." }
    }

    /**
     * Only when w() is true does it slide the view a full width sideways, make it transparent and
     * return true. With d == 0 in RTL or d == 1 in LTR the offset is negative. For example, width
     * 300 with d == 1 in LTR gives offsetLeftAndRight(-300).
     */
    override fun d(view: View): Boolean {
        val swipeDismissBehavior = this.tagValue<SwipeDismissBehavior<*>>()

        return if (swipeDismissBehavior.w()) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

            val effectiveDirection =
                if ((swipeDismissBehavior.d == 0 && isRtl) || (swipeDismissBehavior.d == 1 && !isRtl)) {
                    -1
                } else {
                    1
                }

            view.offsetLeftAndRight(view.width * effectiveDirection)
            view.alpha = 0.0f

            true
        } else false
    }

    /**
     * For a submenu, k() returns a different root menu, and the panel is looked up by that root.
     * The method returns quietly when no panel in delegate.R has h equal to it. A submenu triggers
     * r(...) and then t(panel, true); a root menu passes allMenusAreClosing through unchanged.
     */
    override fun a(menu: m.l_2, allMenusAreClosing: Boolean) {
        val delegate: z_2 = this.tagValue()
        val rootMenu: m.l_2? = menu.k()
        val isSubmenu = rootMenu !== menu
        val menuToCheck = if (isSubmenu) rootMenu else menu
        val panel = delegate.R.orEmpty().firstOrNull { it != null && it.h === menuToCheck } ?: return

        if (isSubmenu) {
            delegate.r(panel.a, panel, rootMenu)
            delegate.t(panel, true)
        } else {
            delegate.t(panel, allMenusAreClosing)
        }
    }

    /**
     * The callback is notified only for a root menu (k() returns the menu itself) while L is set
     * and W is not. The result is true in every case.
     */
    override fun k(subMenu: m.l_2): Boolean {
        val delegate: z_2 = this.tagValue()
        if (subMenu === subMenu.k() && delegate.L) {
            val cb = delegate.q.getCallback()
            if (cb != null && !delegate.W) {
                cb.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    /**
     * Holding owner's monitor makes the launch and the q timestamp, in milliseconds, a single step
     * for any other code that synchronizes on owner.
     */
    fun markUpdated() {
        val owner: g_2 = this.tagValue()
        synchronized(owner) {
            owner.g.launch(block = E7.b_2(1, null, owner))
            owner.q = System.currentTimeMillis()
        }
    }

    /**
     * These four accessors need a kind-7 target.
     */
    override fun n(): Int {
        return this.tagValue<ContentInfo>().flags.toInt()
    }

    override fun g(): Int {
        return this.tagValue<ContentInfo>().source
    }

    override fun b(): ClipData? {
        return this.tagValue<ContentInfo>().clip
    }

    override fun t(): ContentInfo? {
        return this.tagValue<ContentInfo>()
    }

    override fun toString(): String {
        // Kind 7 wraps the ContentInfo text, and kind 5 returns target itself, which must be a
        // String. Every other kind uses Object's default form.
        return when (this.kind) {
            7 -> {
                val targetString = this.tagValue<ContentInfo?>().toString()
                "ContentInfoCompat{$targetString}"
            }
            5 -> {
                this.tagValue<String>()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * pollLast removes the last pending entry. Its f finds the fragment through c.j, and its g is
     * the request code handed to fragment.w along with raw.f and raw.g. An empty deque or an
     * unknown fragment logs a warning and drops the result.
     */
    override fun h(input: Any?) {
        val raw = input as e.a_2
        val target = this.tagValue<Q_2>()
        val pendingFragment = target.F.pollLast() as f0.L_2?

        if (pendingFragment == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this)
            return
        }

        val fragmentWho = pendingFragment.f
        val requestCode = pendingFragment.g
        val fragment = target.c.j(fragmentWho)

        if (fragment == null) {
            Log.w(
                "FragmentManager",
                "Activity result delivered for unknown Fragment " + fragmentWho
            )
            return
        }

        fragment.w(requestCode, raw.f, raw.g)
    }

    /**
     * Reports the identity hashes of this object and of ref, plus the held value's class name or a
     * placeholder. When an exception is given, its stack trace is added; otherwise an empty string
     * is used.
     */
    override fun c(ref: d_2, exception: Throwable?) {
        val closeable: n5.d_2 = this.tagValue()
        val value = ref.a()

        val safeName = if (value != null) {
            value.javaClass.name
        } else {
            "<value is null>"
        }

        W0.a_2.s(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            System.identityHashCode(this),
            System.identityHashCode(ref),
            safeName,
            if (exception == null) "" else Log.getStackTraceString(exception)
        )
    }

    override fun l() {
        val closeable: n5.d_2 = this.tagValue()
    }

    override fun i(result: Any?) {
        val event = result as Q0.a_2
        val list: p_2 = this.tagValue()
    }

    override fun m(result: Any?) {
        this.i(result as Q0.a_2)
    }

    override fun C(result: Any?) {
        this.i(result as Q0.a_2)
    }

    /**
     * A false return from j makes check throw IllegalStateException with this message.
     */
    fun setTaskResult(result: Any?) {
        check(this.tagValue<Task<Any?>>().j(result)) { "Cannot set the result of a completed task." }
    }

    /**
     * A U4.j is returned as is. Anything else, null included, is combined with the negated e() of
     * the U4.i target; for example, e() of 5 gives U4.b_2(-5, duration).
     */
    fun negateWrap(duration: U4.d_2?): U4.d_2 {
        if (duration is U4.j) {
            return duration
        } else {
            val inner = this.tagValue<U4.i>()
            return U4.b_2(-inner.e(), duration)
        }
    }

    override fun r(
        _class: f9.b_2,
        desc: f9.e_2
    ): l_2? {
        return null
    }

    override fun u(
        name: f9.e_2,
        desc: f9.b_2,
        signature: f9.e_2
    ) {
    }

    override fun p() {
    }

    /**
     * "data" and "filePartClassNames" share visitor variant 0 and "strings" gets variant 1. Any
     * other name yields null.
     */
    override fun q(
        name: f9.e_2
    ): Y8.m_2? {
        return when (name.b()) {
            "data", "filePartClassNames" -> Z8.d_2(this, 0)
            "strings" -> Z8.d_2(this, 1)
            else -> null
        }
    }

    /**
     * "version" is stored only when the value is an IntArray. "multifileClassName" is stored as a
     * String, or as null when the value is not one. Other names are ignored.
     */
    override fun s(
        name: f9.e_2,
        value: Any?
    ) {
        val annotationInfo: Z8.e_2 = this.tagValue()

        when (name.b()) {
            "version" -> if (value is IntArray) {
                annotationInfo.f = value
            }

            "multifileClassName" -> annotationInfo.g = value as? String
        }
    }

    /**
     * Casts node to I5.a_2, which throws if it is not one, then registers it with the nearest
     * I5.b_2 ancestor. Afterwards target holds that host, or null when none exists, whatever it
     * held before.
     */
    fun attachToHost(node: FrameLayout) {
        val host = node as I5.a_2
        var parent: ViewParent? = node.getParent()

        var targetHost: I5.b_2? = null

        // Walk up the view tree to the nearest host that accepts this layout.
        while (parent != null) {
            if (parent is I5.b_2) {
                targetHost = parent
                break
            }
            parent = parent.getParent()
        }

        if (targetHost != null) {
            targetHost.c(host)
        }

        this.target = targetHost
    }

    override fun H(
        chain: f9.e_2,
        ctx: f_2
    ) {
    }

    /**
     * Debug and Info go through logger.b with the level. Warnings use the static v6.b_2.c instead,
     * and errors use logger.a.
     */
    fun logDebug(msg: String, tag: O7.a_2) {
        val logger: v6.b_2 = this.tagValue()
        val logLevel = v6.a_2.Debug
        val json = formatLogMessage(msg, tag, logLevel, null, null, null)
        logger.b(logLevel, json, null)
    }

    fun logInfo(msg: String, tag: O7.a_2) {
        this.logInfoWithTags(msg, tag, null, null)
    }

    fun logInfoWithTags(
        msg: String,
        tag: O7.a_2,
        file: String?,
        function: String?
    ) {
        val logger: v6.b_2 = this.tagValue()
        val logLevel = v6.a_2.Info
        val json = formatLogMessage(msg, tag, logLevel, null, file, function)
        logger.b(logLevel, json, null)
    }

    fun logWarning(msg: String, tag: O7.a_2) {
        this.logWarningWithTags(msg, tag, null, null)
    }

    fun logWarningWithTags(
        msg: String,
        tag: O7.a_2,
        file: String?,
        function: String?
    ) {
        val logger: v6.b_2 = this.tagValue()
        val logLevel = v6.a_2.Warn
        val payload = formatLogMessage(msg, tag, logLevel, null, file, function)
        v6.b_2.c(logger, payload)
    }

    fun logError(msg: String, throwable: Exception, tag: O7.a_2) {
        this.logErrorWithStack(msg, throwable, tag, null)
    }

    /**
     * Severity is the fixed string "error" instead of a v6.a_2 value. The error and file slots are
     * null, and the rendered frames take the slot that formatLogMessage leaves null.
     */
    fun logErrorWithStack(
        msg: String,
        throwable: Exception,
        tag: O7.a_2,
        function: String?
    ) {
        val logger: v6.b_2 = this.tagValue()

        // Only the first 20 stack frames are logged.
        val frames = throwable.stackTrace
        val maxFrames = 20
        // Both branches give the same strings; for example, 35 frames leave 20, while 12 frames
        // are all kept.
        val renderedFrames = if (maxFrames < frames.size) {
            frames.asSequence().take(maxFrames).map { it.toString() }.toList()
        } else {
            frames.toList().map { it.toString() }
        }

        val json = O7.b_2(
            Date().time,
            msg,
            tag.f,
            "error",
            null,
            null,
            function,
            renderedFrames
        ).a()

        logger.a(json, null)
    }

    fun setTaskError(error: Exception?) {
        val completed: Task<Any?> = this.tagValue()

        // b is checked and set under the lock on a, so a second completion throws. Threads woken
        // by notifyAll take the lock back only after this block exits, so they see b and e already
        // set; h() also runs while the lock is held.
        synchronized(completed.a) {
            if (completed.b) {
                throw IllegalStateException("Cannot set the error on a completed task.")
            }

            completed.b = true
            completed.e = error
            (completed.a as Object).notifyAll()
            completed.h()
        }
    }

    /**
     * Only deviceURL is stored in a_3.g.
     */
    override fun setSourceURLs(deviceURL: String, remoteURL: String) {
        this.tagValue<ReactInstance>().a_3.g.set(deviceURL)
    }

    override fun loadScriptFromFile(
        fileName: String,
        sourceURL: String,
        synchronous: Boolean
    ) {
        // The source URL is recorded in a_3.g before the load call runs.
        val runtime = this.tagValue<ReactInstance>()
        runtime.a_3.g.set(sourceURL)
        ReactInstance.b(runtime, fileName, sourceURL)
    }

    override fun loadScriptFromAssets(
        assetManager: AssetManager,
        assetURL: String,
        synchronous: Boolean
    ) {
        val runtime = this.tagValue<ReactInstance>()
        runtime.a_3.g.set(assetURL)
        ReactInstance.a(runtime, assetManager, assetURL)
    }

    override fun loadSplitBundleFromFile(fileName: String, sourceURL: String) {
        // Unlike the two load methods above, this one leaves a_3.g unchanged.
        ReactInstance.b(this.tagValue(), fileName, sourceURL)
    }

    override fun get(): Any {
        // Each call reads the Context from the provider and builds a new Z3.j from Z3.j.i, that
        // context and a fixed name.
        val appContext: Context = this.tagValue<Provider<Context>>().get()
        return Z3.j(Z3.j.i, appContext, "com.google.android.datatransport.events")
    }

    // Runs the stored block against a safe collector and releases it afterwards.
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        // O9.j ties the collector to the caller's coroutineContext. The finally block releases it
        // even when the block throws or is cancelled. Only a kind-12 target survives the cast.
        val safeCollector = O9.j(collector, coroutineContext)
        try {
            (this.target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override fun f(
        image: S1.i,
        sizeHint: Int,
        quality: m_2,
        options: M1.b_2
    ): S1.c_2? {
        return when (this.kind) {
            // Kind 1 turns the image into an animated result, and the value of G1.a_2.a(...)
            // becomes the return value.
            1 -> {
                val factory = this.tagValue<AnimatedFactoryV2Impl>()

                // factory.e is created once and then reused.
                if (factory.e == null) {
                    val backendProvider = A6.o_2(factory)
                    factory.e = G1.a_2(
                        backendProvider,
                        factory.a,
                        factory.k
                    )
                }

                val bitmapConfig: Bitmap.Config? = options.b
                // This throws after factory.e has already been set, so that assignment persists.
                if (G1.a_2.a == null) {
                    throw UnsupportedOperationException("To encode animated gif please add the dependency to the animated-gif module")
                }
                // Z0.b_2.g must not return null here. The reference is closed in finally whether
                // the GIF decode succeeds or throws.
                val bytesRef = Z0.b_2.g(image.f)!!
                try {
                    val pooledBuffer = bytesRef.t() as s_2
                    // A non-null e() is decoded by GifImage.a; otherwise GifImage.b gets g() and
                    // t().
                    val gifImage = if (pooledBuffer.e() != null) {
                        GifImage.a(pooledBuffer.e(), options)
                    } else {
                        GifImage.b(pooledBuffer.g(), pooledBuffer.t(), options)
                    }
                    G1.a_2.a(image.p, options, gifImage)
                } finally {
                    bytesRef.close()
                }
            }

            else -> {
                image.M()
                val imageFormat = image.g
                val decoder = this.tagValue<l1.b_2>()
                // isRounded is the constant false, so colorSpace is always null and image.o is
                // never read.
                val isRounded: Boolean = false
                var closeableImage: S1.c_2? = null
                val colorSpace: ColorSpace?
                if (isRounded) {
                    image.M()
                    colorSpace = image.o
                } else {
                    colorSpace = null
                }

                if (imageFormat === E1.b_2.a) {
                    // When building the static bitmap throws, Z0.b_2.k releases bitmapRef and the
                    // error is rethrown. On success bitmapRef is closed once the S1.g_2 is built.
                    val bitmapRef = (decoder.i as V1.b_2).b(image, options.a, sizeHint, colorSpace)
                    try {
                        image.M()
                        val metadataFirst = image.h
                        image.M()
                        val metadataSecond = image.i
                        val staticBitmap = S1.g_2(bitmapRef, quality, metadataFirst, metadataSecond)
                        closeableImage = staticBitmap
                        // "is_rounded" is written only when S1.a_2.h contains that key.
                        if (S1.a_2.h.contains("is_rounded")) {
                            staticBitmap.f.put("is_rounded", isRounded)
                        }
                    } catch (e: Throwable) {
                        Z0.b_2.k(bitmapRef)
                        throw e
                    }
                    bitmapRef.close()
                } else {
                    if (imageFormat === E1.b_2.c) {
                        image.M()
                        // Both j and k must differ from -1 to decode; for example, j = 100 with k
                        // = -1 falls through to the throw below.
                        if (image.j != -1) {
                            image.M()
                            if (image.k != -1) {
                                val formatDecoder = decoder.f as Q1.b_2?
                                return if (formatDecoder != null) {
                                    formatDecoder.f(image, sizeHint, quality, options)
                                } else {
                                    decoder.i(image, options)
                                }
                            }
                        }
                        throw Q1.a_2("image width or height is incorrect", image)
                    }
                    if (imageFormat === E1.b_2.j) {
                        // A missing format decoder falls back to decoder.i.
                        val formatDecoder = decoder.g as Q1.b_2?
                        closeableImage = if (formatDecoder != null) {
                            formatDecoder.f(image, sizeHint, quality, options)
                        } else {
                            decoder.i(image, options)
                        }
                    } else if (imageFormat === E1.b_2.m) {
                        // With no decoder.h, the result stays null.
                        val formatDecoder = decoder.h as Q1.b_2?
                        if (formatDecoder != null) {
                            closeableImage = formatDecoder.f(image, sizeHint, quality, options)
                        }
                    } else {
                        // E1.c_2.c is rejected; any other format goes to decoder.i.
                        if (imageFormat === E1.c_2.c) {
                            throw Q1.a_2("unknown image format", image)
                        }
                        closeableImage = decoder.i(image, options)
                    }
                }
                closeableImage
            }
        }
    }
}
