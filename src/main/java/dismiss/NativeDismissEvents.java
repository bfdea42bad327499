package dismiss;

/** Names of a view's native-dismiss event: the registration name and the JS prop. */
public interface NativeDismissEvents {
  String getEventName();

  String getNativeDismissName();
}
