// Stand-in for expo-secure-store's AES-GCM encryptor and key provider, working with javax.crypto and a given KeyStore.
package t9;

import app.filesystem.props.V_2;
import expo.modules.securestore.SecureStoreOptions;
import h8.c_2;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Base64;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.json.JSONException;
import org.json.JSONObject;
import securestore.crypto.DecryptContinuation;
import securestore.crypto.EncryptContinuation;
import securestore.crypto.SecureStoreKeyProvider;

public class d_2 implements SecureStoreKeyProvider {
  private static final String CIPHER = "AES/GCM/NoPadding";
  private static final KeyStore.PasswordProtection PROTECTION = new KeyStore.PasswordProtection(new char[0]);

  /** The user's authentication of a cipher: returns it, or COROUTINE_SUSPENDED and later resumes the continuation with it or a y7.a_2. */
  public interface Authenticator {
    Object authenticate(Cipher cipher, String prompt, Continuation<Object> continuation);
  }

  @Override
  public String getKeychainAlias(SecureStoreOptions options) {
    return CIPHER + ":" + options.getKeychainService();
  }

  @Override
  public String getValue(SecureStoreOptions options, boolean requireAuthentication) {
    return getKeychainAlias(options) + (requireAuthentication ? ":auth" : "");
  }

  /** The options' AES key entry, created on first use. */
  @Override
  public KeyStore.Entry getKeyEntry(KeyStore keyStore, SecureStoreOptions options) {
    String alias = getValue(options, options.getRequireAuthentication());
    try {
      if (!keyStore.containsAlias(alias)) {
        // The key comes from a software KeyGenerator and is stored with setEntry;
        // expo-secure-store instead generates it inside the Android Keystore with
        // KeyGenParameterSpec, which binds user authentication to the key. In this stub,
        // authentication is left to the authenticator alone.
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(generator.generateKey()), PROTECTION);
      }
      return keyStore.getEntry(alias, PROTECTION);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Encrypts value into {ct, iv, tlen}, pausing for the user first when requireAuthentication. */
  public Object e(String value, KeyStore.SecretKeyEntry entry, boolean requireAuthentication, String prompt,
      Authenticator authenticator, Continuation<Object> completion) throws InvalidKeyException,
      NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException, JSONException {
    EncryptContinuation c = completion instanceof EncryptContinuation && ((EncryptContinuation) completion).label < 0
        ? (EncryptContinuation) completion : new EncryptContinuation(this, wrap(completion));
    c.label &= Integer.MAX_VALUE;
    Object cipher = c.result;
    if (c.label == 0) {
      Cipher init = Cipher.getInstance(CIPHER);
      init.init(Cipher.ENCRYPT_MODE, entry.getSecretKey());
      c.text = value;
      c.parameterSpec = init.getParameters().getParameterSpec(GCMParameterSpec.class);
      c.label = 1;
      cipher = requireAuthentication ? authenticator.authenticate(init, prompt, c) : init;
    }
    if (cipher == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return cipher;
    }
    ResultKt.throwOnFailure(cipher);
    Base64.Encoder base64 = Base64.getEncoder();
    return new JSONObject()
        .put("ct", base64.encodeToString(((Cipher) cipher).doFinal(c.text.getBytes(StandardCharsets.UTF_8))))
        .put("iv", base64.encodeToString(c.parameterSpec.getIV()))
        .put("tlen", c.parameterSpec.getTLen());
  }

  /** Decrypts an item made by e, pausing for the user first when the options require authentication. */
  public Object f(String key, JSONObject item, KeyStore.SecretKeyEntry entry, SecureStoreOptions options,
      Authenticator authenticator, Continuation<Object> completion) throws InvalidAlgorithmParameterException,
      InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException, JSONException, V_2 {
    DecryptContinuation c = completion instanceof DecryptContinuation && ((DecryptContinuation) completion).label < 0
        ? (DecryptContinuation) completion : new DecryptContinuation(this, wrap(completion));
    c.label &= Integer.MAX_VALUE;
    Object cipher = c.result;
    if (c.label == 0) {
      if (entry == null) {
        throw new V_2("No key to decrypt " + key);
      }
      Base64.Decoder base64 = Base64.getDecoder();
      c.data = base64.decode(item.getString("ct"));
      Cipher init = Cipher.getInstance(CIPHER);
      init.init(Cipher.DECRYPT_MODE, entry.getSecretKey(),
          new GCMParameterSpec(item.getInt("tlen"), base64.decode(item.getString("iv"))));
      c.label = 1;
      cipher = options.getRequireAuthentication() ? authenticator.authenticate(init, options.getAuthenticationPrompt(), c) : init;
    }
    if (cipher == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return cipher;
    }
    ResultKt.throwOnFailure(cipher);
    return new String(((Cipher) cipher).doFinal(c.data), StandardCharsets.UTF_8);
  }

  private static c_2 wrap(Continuation<Object> completion) {
    return completion instanceof c_2 ? (c_2) completion : new c_2(completion) {
      @Override
      public Object invokeSuspend(Object result) {
        return result;
      }
    };
  }
}
