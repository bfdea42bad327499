package screen;

/** Finishes a screen. */
public interface Finisher {
  void finish();
}
