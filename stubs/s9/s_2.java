// Stand-in for kotlin-reflect's MemberDeserializer (e = loadFunction); kotlin-reflect is not on the class path.
package s9;

import a9.A_2;

public class s_2 {
  public Object e(A_2 proto) {
    throw new UnsupportedOperationException("Deserializing a function's metadata needs kotlin-reflect's MemberDeserializer");
  }
}
