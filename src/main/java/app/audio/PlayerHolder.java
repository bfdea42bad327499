package app.audio;

import android.media.MediaPlayer;

import java.io.File;

/**
 * State kept per player id. Play and restart act only after prepared is set. pausedByFocus marks a
 * player that was ducked for audio focus.
 */
public final class PlayerHolder {
  public final MediaPlayer player;
  public float volume;
  public final boolean looping;
  public final File file;
  public boolean prepared;
  public boolean pausedByFocus;

  public PlayerHolder(MediaPlayer player, float volume, boolean looping, File file) {
    this.player = player;
    this.volume = volume;
    this.looping = looping;
    this.file = file;
  }
}
