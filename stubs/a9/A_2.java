// Stand-in for kotlin-reflect's ProtoBuf.Function: the function's name and parameter names as string-table indices.
package a9;

public class A_2 {
  public final int name;
  public final int[] valueParameters;

  public A_2(int name, int... valueParameters) {
    this.name = name;
    this.valueParameters = valueParameters;
  }
}
