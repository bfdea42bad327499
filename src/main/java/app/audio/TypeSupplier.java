/*
 * Supplies Kotlin type descriptors through fourteen shared instances, ARG_TYPE_0 to ARG_TYPE_13,
 * each built once in the static block with its own index. invoke maps the index to a type: double
 * for 1, 11 and 13, boolean for 10 and 12, and String for every other listed index. An instance
 * holds no other state, so it returns the same type on every call.
 */
package app.audio;

import functions.Supplier;

import kotlin.jvm.internal.Reflection;

public final class TypeSupplier implements Supplier {
  public static final TypeSupplier ARG_TYPE_0;
  public static final TypeSupplier ARG_TYPE_1;
  public static final TypeSupplier ARG_TYPE_2;
  public static final TypeSupplier ARG_TYPE_3;
  public static final TypeSupplier ARG_TYPE_4;
  public static final TypeSupplier ARG_TYPE_5;
  public static final TypeSupplier ARG_TYPE_6;
  public static final TypeSupplier ARG_TYPE_7;
  public static final TypeSupplier ARG_TYPE_8;
  public static final TypeSupplier ARG_TYPE_9;
  public static final TypeSupplier ARG_TYPE_10;
  public static final TypeSupplier ARG_TYPE_11;
  public static final TypeSupplier ARG_TYPE_12;
  public static final TypeSupplier ARG_TYPE_13;

  /**
   * Set once by the constructor and read by invoke to choose the type.
   */
  public final int index;

  public TypeSupplier(int index) {
    this.index = index;
  }

  @Override
  public final Object invoke() {
    switch (index) {
      case 0: return Reflection.typeOf(String.class);
      case 1: return Reflection.typeOf(Double.TYPE);
      case 2: return Reflection.typeOf(String.class);
      case 3: return Reflection.typeOf(String.class);
      case 4: return Reflection.typeOf(String.class);
      case 5: return Reflection.typeOf(String.class);
      case 6: return Reflection.typeOf(String.class);
      case 7: return Reflection.typeOf(String.class);
      case 8: return Reflection.typeOf(String.class);
      case 9: return Reflection.typeOf(String.class);
      case 10: return Reflection.typeOf(Boolean.TYPE);
      case 11: return Reflection.typeOf(Double.TYPE);
      case 12: return Reflection.typeOf(Boolean.TYPE);
      // Covers index 13 and any unlisted index, so new TypeSupplier(99) also yields double.
      default: return Reflection.typeOf(Double.TYPE);
    }
  }

  static {
    ARG_TYPE_0 = new TypeSupplier(0);
    ARG_TYPE_1 = new TypeSupplier(1);
    ARG_TYPE_2 = new TypeSupplier(2);
    ARG_TYPE_3 = new TypeSupplier(3);
    ARG_TYPE_4 = new TypeSupplier(4);
    ARG_TYPE_5 = new TypeSupplier(5);
    ARG_TYPE_6 = new TypeSupplier(6);
    ARG_TYPE_7 = new TypeSupplier(7);
    ARG_TYPE_8 = new TypeSupplier(8);
    ARG_TYPE_9 = new TypeSupplier(9);
    ARG_TYPE_10 = new TypeSupplier(10);
    ARG_TYPE_11 = new TypeSupplier(11);
    ARG_TYPE_12 = new TypeSupplier(12);
    ARG_TYPE_13 = new TypeSupplier(13);
  }
}
