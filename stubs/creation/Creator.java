// Stand-in for a no-argument factory.
package creation;

public interface Creator {
  Object create() throws Exception;
}
