// Stand-in for kotlin-reflect's ProtoBuf.Function (type only).
package a9;

public class A_2 {
}
