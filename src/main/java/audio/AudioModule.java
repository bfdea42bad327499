package audio;

/** An audio component that may or may not take part in view handling (not the LiteMedia module). */
public class AudioModule {
  public final boolean enabled;

  public AudioModule(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean canHandle() {
    return enabled;
  }
}
