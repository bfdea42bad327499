package app.audio;

import android.media.AudioManager;

import collections.MapBuilder;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
  public final AudioModule module;

  public AudioFocusListener(AudioModule module) {
    this.module = module;
  }

  @Override
  public final void onAudioFocusChange(int focusChange) {
    HashMap<String, PlayerHolder> holders = module.players;

    // Ducking quiets every player. Transient or permanent loss pauses the players that are
    // playing. Gain restores ducked players only. Any other code is ignored.
    if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
      if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_LOSS) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
          // Focus is back: restore the volume of every player that was ducked.
          for (PlayerHolder holder : holders.values()) {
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
        for (Map.Entry<String, PlayerHolder> entry : holders.entrySet()) {
          String id = entry.getKey();
          PlayerHolder holder = entry.getValue();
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
      for (PlayerHolder holder : holders.values()) {
        // Every player is flagged, playing or not.
        holder.ducked = true;
        module.applyVolume(holder);
      }
    }
  }
}
