// Stand-in for firebase-encoders' EncodingException.
package encodingerror;

public final class EncodingException extends RuntimeException {
  public EncodingException(String message) {
    super(message);
  }
}
