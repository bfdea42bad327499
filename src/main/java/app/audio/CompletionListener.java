package app.audio;

import android.media.MediaPlayer;

import collections.MapBuilder;

import java.util.Map;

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
    // A looping player produces neither the onEnd event nor the stopped-playback hook.
    if (!it.isLooping()) {
      Map map = MapBuilder.of(new Pair<>("id", id));
      AudioModule module = this.module;
      module.sendEvent("onEnd", map);
      module.releaseFocusIfIdle();
    }
  }
}
