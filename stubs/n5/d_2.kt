// Stand-in for Fresco's no-op CloseableReferenceLeakTracker.
package n5

class d_2
