// Stand-in for expo-secure-store's authentication exception (the user did not authenticate the cipher).
package y7;

public class a_2 extends Exception {
  public a_2(String message) {
    super(message);
  }
}
