package shared;

/** A captured value, boxed so a lambda can read it (Kotlin's Ref.ObjectRef shape). */
public final class Box {
  public Object value;
}
