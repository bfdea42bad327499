package screen;

import widget.ActionHandler;

/** A screen's action handler and its pending finish. */
public class ScreenController {
  public ActionHandler actionHandler;
  public final PendingFlag pendingFlag = new PendingFlag();
}
