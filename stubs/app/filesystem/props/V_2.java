// Stand-in for expo-secure-store's decrypt exception (the stored item cannot be read with its key).
package app.filesystem.props;

public class V_2 extends Exception {
  public V_2(String message) {
    super(message);
  }
}
