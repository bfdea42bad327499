package widget;

/** An action that reports whether it handled the event. */
public interface ActionHandler {
  boolean handle();
}
