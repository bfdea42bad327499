/*
 * A Runnable that resolves the promise with module.processImage(uri, quality). Any Throwable,
 * including an Error, instead rejects it with a ModuleException that wraps the cause under a
 * "Could not read that image" prefix.
 */
package app.audio;

import expo.modules.kotlin.Promise;

import android.net.Uri;

import errors.ModuleException;

import text.StringUtils;

public final class ImageLoadTask implements Runnable {
  public final Promise promise;
  public final AudioModule module;
  public final Uri uri;
  public final double quality;

  public ImageLoadTask(Promise promise, AudioModule module, Uri uri, double quality) {
    this.promise = promise;
    this.module = module;
    this.uri = uri;
    this.quality = quality;
  }

  @Override
  public final void run() {
    try {
      promise.resolve(module.processImage(uri, quality));
    } catch (Throwable failure) {
      promise.reject(new ModuleException(StringUtils.concat("Could not read that image: ", failure.getMessage()), failure));
    }
  }
}
