// Stand-in for kotlin-reflect's MemberDeserializer (e = loadFunction): resolves a function proto against its string table.
package s9;

import a9.A_2;
import java.util.ArrayList;
import java.util.List;

public class s_2 {
  private final String[] strings;

  public s_2(String... strings) {
    this.strings = strings;
  }

  public Object e(A_2 proto) {
    List<String> parameters = new ArrayList<>();
    for (int index : proto.valueParameters) {
      parameters.add(strings[index]);
    }
    return new Function(strings[proto.name], parameters);
  }

  // The loaded function's descriptor (SimpleFunctionDescriptor).
  public static final class Function {
    public final String name;
    public final List<String> valueParameters;

    Function(String name, List<String> valueParameters) {
      this.name = name;
      this.valueParameters = valueParameters;
    }
  }
}
