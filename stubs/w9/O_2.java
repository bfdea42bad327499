// Stand-in for kotlin-reflect's TypeArgumentMarker (marker).
package w9;

public interface O_2 {
}
