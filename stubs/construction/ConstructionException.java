// Stand-in for an object-construction failure (type only).
package construction;

public class ConstructionException extends RuntimeException {
}
