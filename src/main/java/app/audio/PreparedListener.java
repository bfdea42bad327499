package app.audio;

import expo.modules.kotlin.Promise;

import android.media.MediaPlayer;

import runtime.PlaybackState;

/** Marks the player as prepared and resolves the promise once with its duration in milliseconds. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
  public final PlayerHolder holder;
  public final PlaybackState state;
  public final Promise callback;

  public PreparedListener(PlayerHolder holder, PlaybackState state, Promise callback) {
    this.holder = holder;
    this.state = state;
    this.callback = callback;
  }

  @Override
  public final void onPrepared(MediaPlayer it) {
    holder.whenReady = true;
    // The settled flag is shared with the error listener, so the promise resolves at most once. If
    // an error settled it first, only prepared is set.
    if (!state.settled) {
      state.settled = true;
      callback.resolve(it.getDuration());
    }
  }
}
