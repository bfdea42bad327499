/*
 * Exposes s_2's loadFunction as a two-argument Kotlin function value. The receiver is an s_2 and
 * the argument is an A_2 proto, and invoke forwards to the receiver's e method.
 */
package metadata.loader.functions;

import a9.A_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import runtime.NullChecks;

import s9.s_2;

public final class LoadFunctionReference extends FunctionReferenceImpl implements Function2 {

  /**
   * Shared instance. Arity 2 counts the receiver plus the proto, and the signature string records
   * the JVM descriptor of the referenced method.
   */
  public static final LoadFunctionReference LOAD_FUNCTION = new LoadFunctionReference(2, s_2.class, "loadFunction", "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;", 0);

  public LoadFunctionReference(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object receiverArg, Object protoArg) {
    // Both casts throw ClassCastException for arguments of the wrong type, before any parameter
    // check runs.
    s_2 receiver = (s_2)receiverArg;
    A_2 proto = (A_2)protoArg;
    NullChecks.checkParameter(receiver, "p0");
    NullChecks.checkParameter(proto, "p1");
    return receiver.e(proto);
  }
}
