// Stand-in for Kotlin's Ref.BooleanRef (a captured var) under the name the code uses.
package runtime;

public final class PlaybackState {
  public boolean settled;
}
