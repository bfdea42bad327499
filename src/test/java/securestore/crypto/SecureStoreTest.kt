/*
 * Drives store's suspending calls e and f through a scripted authenticator, and checks its alias
 * and key-entry lookups. The user Authenticator asserts the prompt, then parks the calling
 * coroutine in paused together with the cipher it received. run starts a block on a bare
 * continuation and returns out, which stays null while the block is parked. authenticate resumes
 * the parked coroutine with that same cipher and returns the finished value. So every run that
 * parks must be followed by authenticate, or a manual resume, before out is read.
 */
package securestore.crypto

import expo.modules.securestore.SecureStoreOptions
import java.security.KeyStore
import java.util.Base64
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t9.d_2

@RunWith(RobolectricTestRunner::class)
class SecureStoreTest {
    private val store = d_2()
    /**
     * guarded differs from plain only by the extra true and "Unlock" arguments; the test expects f
     * to wait for the authenticator under guarded and return at once under plain.
     */
    private val plain = SecureStoreOptions("svc")
    private val guarded = SecureStoreOptions("svc", true, "Unlock")
    /**
     * Each call generates a new 256-bit AES key wrapped as a keystore entry, so two calls give
     * different keys.
     */
    private fun newKey() = KeyStore.SecretKeyEntry(KeyGenerator.getInstance("AES").apply { init(256) }.generateKey())

    /**
     * Holds the continuation and cipher from the latest authenticator call; each new prompt
     * overwrites it.
     */
    private var paused: Pair<Continuation<Any?>, Cipher>? = null
    private val user = d_2.Authenticator { cipher, prompt ->
        assertEquals("Unlock", prompt)
        suspendCoroutine { paused = it to cipher }
    }
    private var out: Result<Any?>? = null
    /**
     * The completion callback writes out synchronously, so a block that finishes without
     * suspending has its Result in out before run returns.
     */
    private fun run(block: suspend () -> Any?): Result<Any?>? {
        out = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { out = it })
        return out
    }
    /**
     * Resumes with the cipher the authenticator was given; by the time resume returns, the block
     * has completed and set out, and getOrThrow rethrows a failure.
     */
    private fun authenticate(): Any? = paused!!.let { (c, cipher) -> c.resume(cipher) }.let { out!!.getOrThrow() }

    @Test
    fun encryptedAcrossAuthenticationDecryptsBackAndWrongKeyOrChangedTextFails() {
        val entry = newKey()
        // e must park at the authenticator, and the JSONObject it produces only arrives after
        // authenticate.
        assertNull(run { store.e("hello", entry, true, "Unlock", user) })
        val item = authenticate() as JSONObject
        assertNull(run { store.f("k", item, entry, guarded, user) })
        assertEquals("hello", authenticate())
        // Under plain options, f returns "hello" without calling the authenticator.
        assertEquals("hello", run { store.f("k", item, entry, plain, user) }!!.getOrThrow())

        // A different key makes f fail with AEADBadTagException.
        assertTrue(run { store.f("k", item, newKey(), plain, user) }!!.exceptionOrNull() is AEADBadTagException)
        // Bumps the first byte of the Base64 ct field and puts it in a copy of the item, so item
        // itself stays intact for the other checks.
        val ct = Base64.getDecoder().decode(item.getString("ct")).apply { this[0] = (this[0] + 1).toByte() }
        val changed = JSONObject(item.toString()).put("ct", Base64.getEncoder().encodeToString(ct))
        assertTrue(run { store.f("k", changed, entry, plain, user) }!!.exceptionOrNull() is AEADBadTagException)
        // With no entry, f fails with an exception of the type V_2.
        assertTrue(run { store.f("k", item, null, plain, user) }!!.exceptionOrNull() is app.filesystem.props.V_2)

        run { store.e("hello", entry, true, "Unlock", user) }
        // Resuming the parked authenticator with an exception instead of a cipher must end e with
        // that same exception type.
        paused!!.first.resumeWithException(y7.a_2("cancelled"))
        assertTrue(out!!.exceptionOrNull() is y7.a_2)
    }

    @Test
    fun keyProviderGivesAliasEntryAndValueForOptions() {
        // A PKCS12 keystore loaded with null starts empty and lives in memory only.
        val keyStore = KeyStore.getInstance("PKCS12").apply { load(null) }
        val filled = newKey()
        // The key is stored under getValue(guarded, true), and getKeyEntry for guarded options
        // must find it there.
        keyStore.setEntry(store.getValue(guarded, true), filled, KeyStore.PasswordProtection(CharArray(0)))
        assertEquals(filled.secretKey, (store.getKeyEntry(keyStore, guarded) as KeyStore.SecretKeyEntry).secretKey)

        // The alias changes with the service name but not with the extra guard options; getValue,
        // by contrast, differs with its boolean flag.
        assertEquals(store.getKeychainAlias(plain), store.getKeychainAlias(guarded))
        assertNotEquals(store.getKeychainAlias(plain), store.getKeychainAlias(SecureStoreOptions("other")))
        assertNotEquals(store.getValue(plain, false), store.getValue(plain, true))
        // No entry exists yet for plain, so getKeyEntry must create a new key, and a second lookup
        // must return that same key.
        val created = (store.getKeyEntry(keyStore, plain) as KeyStore.SecretKeyEntry).secretKey
        assertNotEquals(filled.secretKey, created)
        assertEquals(created, (store.getKeyEntry(keyStore, plain) as KeyStore.SecretKeyEntry).secretKey)
    }
}
