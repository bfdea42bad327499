package app.audio;

import I6.n_2;

import android.net.Uri;

import errors.ModuleException;

import text.StringUtils;

public final class ImageLoadTask implements Runnable {
  public final n_2 promise;
  public final LiteMediaModule module;
  public final Uri uri;
  public final double quality;

  public ImageLoadTask(n_2 promise, LiteMediaModule module, Uri uri, double quality) {
    this.promise = promise;
    this.module = module;
    this.uri = uri;
    this.quality = quality;
  }

  @Override
  public final void run() {
    n_2 promise = this.promise;
    try {
      promise.h(LiteMediaModule.readImage(module, uri, quality));
    } catch (Throwable failure) {
      promise.g(new ModuleException(StringUtils.concat("Could not read that image: ", failure.getMessage()), failure));
    }
  }
}
