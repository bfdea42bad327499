// Stand-in for kotlin-reflect's TypeArgumentListMarker (marker).
package metadata.collections;

public interface g_2 {
}
