/*
 * Holds the suspended state of handler.e, keeping the text and GCM parameters it needs across a
 * suspension. invokeSuspend stores the resumed value, sets label's sign bit, and calls handler.e
 * again with this continuation last and placeholder nulls and false.
 */
package securestore.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;

import t9.d_2;

public final class EncryptContinuation extends h8.c_2 {

  public String text;
  public GCMParameterSpec parameterSpec;
  public Object result;
  public int label;
  public final d_2 handler;

  public EncryptContinuation(d_2 handler, h8.c_2 completion) {
    super(completion);
    this.handler = handler;
  }

  @Override
  public final Object invokeSuspend(Object obj) throws InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, y7.a_2 {
    this.result = obj;
    // OR-ing Integer.MIN_VALUE keeps the step number in the low bits; label 1 becomes 0x80000001.
    this.label |= Integer.MIN_VALUE;
    return this.handler.e(null, null, false, null, null, this);
  }
}
