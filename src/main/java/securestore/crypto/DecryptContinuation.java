/*
 * Holds the suspended state of handler.f between resumptions, in the fields data, result and
 * label. invokeSuspend records the resumed value, flags label, then re-enters handler.f with
 * itself as the last argument and nulls elsewhere.
 */
package securestore.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

import t9.d_2;

import app.filesystem.props.V_2;

public final class DecryptContinuation extends h8.c_2 {

  public byte[] data;
  public Object result;
  public int label;
  public final d_2 handler;

  public DecryptContinuation(d_2 handler, h8.c_2 completion) {
    super(completion);
    this.handler = handler;
  }

  @Override
  public final Object invokeSuspend(Object obj) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, V_2, y7.a_2 {
    this.result = obj;
    // Setting the sign bit marks a resumption without losing the low bits; for example, label 2
    // becomes 0x80000002.
    this.label |= Integer.MIN_VALUE;
    return this.handler.f(null, null, null, null, null, this);
  }
}
