package I5;

/** A view host that registers child views. */
public interface b_2 {
  void c(a_2 child);
}
