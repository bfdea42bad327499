// Stand-in for Material's MaterialShapeDrawable (its stroke inset only).
package U4;

public class i {
  public float strokeWidth;

  /** getStrokeInsetLength: half the stroke. */
  public float e() {
    return strokeWidth / 2f;
  }
}
