/*
 * Handles completion for one player id. When the player is not looping, it sends onEnd with that
 * id and then lets the module release focus if idle; a looping player triggers neither.
 */
package app.audio;

import android.media.MediaPlayer;

import collections.MapBuilder;

import kotlin.Pair;

/** Reports the end of a track that does not loop. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
  public final AudioModule module;
  public final String id;

  public CompletionListener(AudioModule module, String id) {
    this.module = module;
    this.id = id;
  }

  @Override
  public final void onCompletion(MediaPlayer it) {
    if (!it.isLooping()) {
      module.sendEvent("onEnd", MapBuilder.of(new Pair<>("id", id)));
      module.releaseFocusIfIdle();
    }
  }
}
