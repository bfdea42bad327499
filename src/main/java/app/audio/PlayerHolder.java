package app.audio;

import android.media.MediaPlayer;

import java.io.File;

/**
 * State kept per player id. Play and restart act only after whenReady is set. ducked marks a
 * player that was ducked for audio focus.
 */
public final class PlayerHolder {
  public final MediaPlayer player;
  public float volume;
  public final boolean speech;
  public final File file;
  public boolean whenReady;
  public boolean ducked;

  public PlayerHolder(MediaPlayer player, float volume, boolean speech, File file) {
    this.player = player;
    this.volume = volume;
    this.speech = speech;
    this.file = file;
  }
}
