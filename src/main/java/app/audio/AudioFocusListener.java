package app.audio;

import android.media.AudioManager;

import collections.MapBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import runtime.NullChecks;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
  public final AudioModule module;

  public AudioFocusListener(AudioModule module) {
    this.module = module;
  }

  @Override
  public final void onAudioFocusChange(int focusChange) {
    AudioModule module = this.module;
    HashMap holders = module.players;

    // Ducking quiets every player. Transient or permanent loss pauses the players that are
    // playing. Gain restores ducked players only. Any other code is ignored.
    if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
      if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_LOSS) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
          // Focus is back: restore the volume of every player that was ducked.
          Iterable values = holders.values();
          NullChecks.checkValue(values, "<get-values>(...)");
          for (PlayerHolder holder : (Iterable<PlayerHolder>) values) {
            // Players paused on a loss never set this flag, so gaining focus does not restart
            // them.
            if (holder.ducked) {
              holder.ducked = false;
              module.applyVolume(holder);
            }
          }
        }
      } else {
        // Focus lost: pause whatever is playing and report the interruption.
        for (Map.Entry entry : (Set<Map.Entry>) holders.entrySet()) {
          String id = (String) entry.getKey();
          PlayerHolder holder = (PlayerHolder) entry.getValue();
          if (module.isPreparedAndPlaying(holder)) {
            holder.player.pause();
            // One event goes out per player that was actually playing, keyed by its id.
            module.sendEvent("onInterrupted", MapBuilder.of(new Pair<>("id", id)));
          }
        }
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
          // The loss is permanent, so the focus is given up.
          module.abandonAudioFocus();
          return;
        }
      }
    } else {
      // Another app may keep playing quietly: duck every player.
      Iterable values = holders.values();
      NullChecks.checkValue(values, "<get-values>(...)");
      for (PlayerHolder holder : (Iterable<PlayerHolder>) values) {
        // Every player is flagged, playing or not.
        holder.ducked = true;
        module.applyVolume(holder);
      }
    }
  }
}
