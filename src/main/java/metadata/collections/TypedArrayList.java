/*
 * Wraps ArrayList so that contains, indexOf, lastIndexOf and remove delegate only for O_2
 * arguments. Any other argument, including null (instanceof is false for null), gets the not-found
 * answer: false or -1.
 */
package metadata.collections;

import java.util.ArrayList;

import w9.O_2;

import metadata.collections.g_2;

/**
 * An [ArrayList] whose lookups and removals only match elements of the element type.
 */
public final class TypedArrayList extends ArrayList implements g_2 {

  /**
   * Capacity only presizes the backing array; the list starts empty.
   */
  public TypedArrayList(int capacity) {
    super(capacity);
  }

  @Override
  public final boolean contains(Object element) {
	  return (element instanceof O_2) ? super.contains((O_2)element): false;
  }

  @Override
  public final int indexOf(Object element) {
	  return (element instanceof O_2) ? super.indexOf((O_2)element): -1;
  }

  @Override
  public final int lastIndexOf(Object element) {
	  return (element instanceof O_2) ? super.lastIndexOf((O_2)element): -1;
  }

  @Override
  public final boolean remove(Object element) {
	  return (element instanceof O_2) ? super.remove((O_2)element): false;
  }
}
