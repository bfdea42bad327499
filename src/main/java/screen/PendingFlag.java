package screen;

/** While active, the target (a Finisher) is to be finished. */
public class PendingFlag {
  public boolean active;
  public Object target;
}
