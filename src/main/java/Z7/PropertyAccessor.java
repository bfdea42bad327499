package Z7;

/** Reads and writes a record's properties by their index (Java, so overrides may take Any or Any?). */
public interface PropertyAccessor {
  Object __pika$PropertyGet(Object obj, int index);

  void __pika$PropertySet(Object obj, int index, Object value);
}
