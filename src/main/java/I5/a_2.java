package I5;

/** A view that a host (b_2) can take in. */
public interface a_2 {
}
