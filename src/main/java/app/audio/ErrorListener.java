/*
 * Handles a MediaPlayer error for one player id, sharing a PlaybackState flag so that the load
 * promise settles at most once. Before that promise settles, the player is removed and the promise
 * is rejected with the what/extra message. After it has settled, an onError event carries the
 * message instead.
 */
package app.audio;

import expo.modules.kotlin.Promise;

import android.media.MediaPlayer;

import collections.MapBuilder;

import errors.ModuleException;

import kotlin.Pair;

import runtime.PlaybackState;

/** Rejects the pending promise on an early failure, otherwise reports the error as an event. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
  public final PlaybackState state;
  public final AudioModule module;
  public final String id;
  public final Promise promise;

  public ErrorListener(PlaybackState state, AudioModule module, String id, Promise promise) {
    this.state = state;
    this.module = module;
    this.id = id;
    this.promise = promise;
  }

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra) {
    String message = "Playback failed (what=" + what + ", extra=" + extra + ")";
    if (!state.settled) {
      state.settled = true;
      module.removePlayer(id);
      promise.reject(new ModuleException(message, null));
    }
    else {
      module.sendEvent("onError", MapBuilder.of(
        new Pair<>("id", id),
        new Pair<>("message", message)
      ));
      module.releaseFocusIfIdle();
    }
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true;
  }
}
