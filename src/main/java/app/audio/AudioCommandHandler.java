/*
 * Runs one of nine commands chosen by caseIndex against a shared AudioModule. Five commands set
 * the volume of, remove, play, restart or pause a player found by id in module.players, one copies
 * an image into the public Pictures folder, and three start, stop or discard a microphone
 * recording. Each command takes its arguments as an Object[] receiver. Recording state lives in
 * module.mediaRecorder and module.recordingFile, so case 6 must run before case 7, which otherwise
 * throws "Not recording".
 */
package app.audio;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import closeables.CloseUtils;

import errors.ModuleException;

import files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permissions.PermissionException;

import runtime.NullChecks;

import sound.Volumes;

import streams.StreamUtils;

import strings.Substrings;

import text.StringUtils;

public final class AudioCommandHandler implements Function1 {
  /**
   * Fixed at construction and selects the branch that invoke runs; any value outside 0 to 7 takes
   * the default branch.
   */
  public final int caseIndex;
  public final AudioModule module;

  public AudioCommandHandler(AudioModule module, int caseIndex) {
    this.caseIndex = caseIndex;
    this.module = module;
  }

  @Override
  public final Object invoke(Object receiver) {
    try {
      switch (caseIndex) {
        // Unknown ids are ignored. The volume is clamped before it is stored, so later applyVolume
        // calls, such as when ducking ends, reuse the clamped value.
        case 0: {
          Object[] args = (Object[]) receiver;
          NullChecks.checkParameter(args, "<destruct>");
          String id = (String) args[0];
          double volume = ((Number) args[1]).doubleValue();
          PlayerHolder holder = module.players.get(id);
          if (holder != null) {
            holder.volume = Volumes.clamp((float) volume);
            module.applyVolume(holder);
          }
          return Unit.INSTANCE;
        }
        case 1: {
          Object[] args = (Object[]) receiver;
          NullChecks.checkParameter(args, "<destruct>");
          String id = (String) args[0];
          module.removePlayer(id);
          module.releaseFocusIfIdle();
          return Unit.INSTANCE;
        }
        case 2: {
          Object[] args = (Object[]) receiver;
          NullChecks.checkParameter(args, "<destruct>");
          String uri = (String) args[0];
          String folder = (String) args[1];
          String path = Uri.parse(uri).getPath();
          String sourcePath = path == null ? uri : path;
          File source = new File(sourcePath);
          if (!source.isFile()) {
            throw new ModuleException(StringUtils.concat("No image at ", uri), null);
          }
          String nameAndExt = source.getName();
          // Takes the text after the last dot and lowercases it, so Photo.JPG gives jpg. A name
          // with no dot gives an empty string, which becomes png.
          String extension = Substrings.afterLast(nameAndExt, '.', "").toLowerCase(Locale.ROOT);
          if (extension.length() == 0) {
            extension = "png";
          }
          // Only png and webp get their own type; every other extension, jpg included, is labelled
          // image/jpeg.
          String mime = "image/jpeg";
          if (extension.equals("png")) {
            mime = "image/png";
          } else if (extension.equals("webp")) {
            mime = "image/webp";
          }
          // Joins the folder, the current time and the extension, so folder Trips at 12345 ms
          // gives Trips_12345.png.
          String fileName = folder + '_' + System.currentTimeMillis() + '.' + extension;
          File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
          // Runs before either branch, so a folder such as ../x that resolves outside Pictures
          // fails with "Invalid folder name" on every API level.
          requireInside(pictures, new File(new File(pictures, folder), fileName));
          // API 29 and later write through MediaStore with no permission check. Older versions
          // copy into the directory directly and need WRITE_EXTERNAL_STORAGE.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The image goes through MediaStore and stays pending until it is fully written.
            ContentResolver resolver = module.getReactContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", mime);
            values.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + folder);
            values.put("is_pending", 1);
            Uri item = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (item == null) {
              throw new ModuleException("The gallery refused the image", null);
            }
            // Any Exception after the insert, including the ModuleException for a null stream,
            // deletes the inserted row and is rewrapped with a "Could not save the image" prefix.
            try {
              OutputStream out = resolver.openOutputStream(item);
              if (out == null) {
                throw new ModuleException("The gallery refused the image", null);
              }
              // Closes the input stream and then the output stream, rethrowing the original
              // failure after each close.
              try {
                FileInputStream fileInputStream = new FileInputStream(source);
                try {
                  StreamUtils.copy(fileInputStream, out, 8192);
                } catch (Throwable th) {
                  CloseUtils.close(fileInputStream, th);
                  throw th;
                }
                fileInputStream.close();
              } catch (Throwable th) {
                CloseUtils.close(out, th);
                throw th;
              }
              out.close();
              // Cleared so that the update changes only is_pending, which publishes the finished
              // image.
              values.clear();
              values.put("is_pending", 0);
              resolver.update(item, values, null, null);
              return item.toString();
            } catch (Exception th) {
              resolver.delete(item, null, null);
              throw new ModuleException(StringUtils.concat("Could not save the image: ", th.getMessage()), th);
            }
          }
          if (module.getReactContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            throw new PermissionException(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" });
          }
          File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
          dir.mkdirs();
          File target = new File(dir, fileName);
          FileUtils.copy(source, target, 4);
          // Asks the media scanner to index the copy. This branch returns a file URI, while the
          // MediaStore branch returns a content URI.
          MediaScannerConnection.scanFile(module.getReactContext(), new String[] { target.getAbsolutePath() }, new String[] { mime }, null);
          return Uri.fromFile(target).toString();
        }
        case 3: {
          Object[] args = (Object[]) receiver;
          NullChecks.checkParameter(args, "<destruct>");
          boolean ok = false;
          String id = (String) args[0];
          PlayerHolder holder = module.players.get(id);
          // Returns false for an unknown id, for a player whose whenReady flag is unset, or when
          // focus is refused. The player's speech flag goes into the focus request.
          if (holder != null) {
            if (!holder.whenReady) {
              holder = null;
            }
            if (holder != null && module.requestAudioFocus(holder.speech)) {
              module.activeIds.remove(id);
              // start is skipped when the player already reports playing, so a repeated play call
              // leaves it running.
              if (!module.isPreparedAndPlaying(holder)) {
                holder.player.start();
              }
              ok = true;
            }
          }
          return ok;
        }
        case 4: {
          Object[] args = (Object[]) receiver;
          NullChecks.checkParameter(args, "<destruct>");
          boolean ok = false;
          String id = (String) args[0];
          PlayerHolder holder = module.players.get(id);
          if (holder != null) {
            if (!holder.whenReady) {
              holder = null;
            }
            if (holder != null) {
              MediaPlayer player = holder.player;
              if (module.requestAudioFocus(holder.speech)) {
                module.activeIds.remove(id);
                // Rewinds even when the player is playing, so a playing player just continues from
                // the start.
                player.seekTo(0);
                if (!module.isPreparedAndPlaying(holder)) {
                  player.start();
                }
                ok = true;
              }
            }
          }
          return ok;
        }
        case 5: {
          Object[] args = (Object[]) receiver;
          NullChecks.checkParameter(args, "<destruct>");
          String id = (String) args[0];
          PlayerHolder holder = module.players.get(id);
          if (holder != null) {
            module.activeIds.remove(id);
            if (module.isPreparedAndPlaying(holder)) {
              holder.player.pause();
            }
            module.releaseFocusIfIdle();
          }
          return Unit.INSTANCE;
        }
        case 6: {
          NullChecks.checkParameter((Object[]) receiver, "it");
          // Permission is checked before the previous recorder is released, so a denied request
          // leaves any current recording untouched.
          if (module.getReactContext().checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            throw new PermissionException(new String[] { "android.permission.RECORD_AUDIO" });
          }
          module.stopAndReleaseRecorder();
          File cacheDir = module.getReactContext().getCacheDir();
          File dir = new File(cacheDir, "Audio");
          dir.mkdirs();
          // A random UUID name in the cache Audio folder keeps recordings from overwriting each
          // other.
          String fileName = "recording-" + UUID.randomUUID() + ".m4a";
          File outputFile = new File(dir, fileName);
          MediaRecorder recorder;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            recorder = new MediaRecorder(module.getReactContext());
          } else {
            recorder = new MediaRecorder();
          }
          try {
            // MediaRecorder needs the source, then the format, then the encoder, all before
            // prepare. Here they produce 44.1 kHz stereo AAC at 128 kbps.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioChannels(2);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
          } catch (Exception e) {
            recorder.release();
            outputFile.delete();
            throw new ModuleException(StringUtils.concat("Could not start recording: ", e.getMessage()), e);
          }
          module.mediaRecorder = recorder;
          module.recordingFile = outputFile;
          return Unit.INSTANCE;
        }
        case 7: {
          NullChecks.checkParameter((Object[]) receiver, "it");
          MediaRecorder recorder = module.mediaRecorder;
          if (recorder == null) {
            throw new ModuleException("Not recording", null);
          }
          File file = module.recordingFile;
          if (file == null) {
            throw new ModuleException("Not recording", null);
          }
          // The fields are cleared before stop, so the module drops this recorder even when stop
          // throws.
          module.mediaRecorder = null;
          module.recordingFile = null;
          try {
            recorder.stop();
          } catch (RuntimeException e) {
            file.delete();
            throw new ModuleException("The recording was too short", e);
          } finally {
            recorder.release();
          }
          return Uri.fromFile(file).toString();
        }
        default:
          // Discards any active recording without returning its file.
          NullChecks.checkParameter((Object[]) receiver, "it");
          this.module.stopAndReleaseRecorder();
          return Unit.INSTANCE;
      }
    } catch (Throwable failure) {
      // Throwables pass through unchanged, so checked ones such as IOException from requireInside
      // reach the caller unwrapped.
      throw rethrow(failure);
    }
  }

  // Ensures that the target lies below the base directory.
  private static void requireInside(File base, File target) throws IOException {
    // Canonical paths resolve .. segments and symlinks. The appended separator stops a sibling
    // such as Pictures2 from passing as inside Pictures.
    String basePath = base.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    if (!targetPath.startsWith(basePath + File.separator)) {
      throw new ModuleException("Invalid folder name", null);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure makes this cast unchecked, so the throwable is thrown as it is. The RuntimeException
    // return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
