// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompat31Impl (wraps ContentInfo.Builder).
package contentcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import app.delegate.TaggedDelegate;
import content.ContentInfoBuilder;

import K.e_2;

/**
 * Unlike AndroidX's builder, this one has no way to set flags, so what it builds always has flags
 * 0.
 */
public class ContentInfoBuilderApi31 implements ContentInfoBuilder {
  final ContentInfo.Builder builder;

  public ContentInfoBuilderApi31(ClipData clip, int source) {
    builder = new ContentInfo.Builder(clip, source);
  }

  @Override
  public void setLinkUri(Uri linkUri) {
    builder.setLinkUri(linkUri);
  }

  @Override
  public void setExtras(Bundle extras) {
    builder.setExtras(extras);
  }

  @Override
  public e_2 build() {
    return new TaggedDelegate(builder.build());
  }
}
