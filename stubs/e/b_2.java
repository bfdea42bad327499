// Stand-in for AndroidX activity's ActivityResultCallback.
package e;

public interface b_2 {
  void h(Object result);
}
