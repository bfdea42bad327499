package widget;

import android.content.Context;
import android.widget.EditText;

/** The edit text that takes keyboard (IME) content. */
public class ContentEditText extends EditText {
  public ContentEditText(Context context) {
    super(context);
  }
}
