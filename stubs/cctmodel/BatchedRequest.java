// Stand-in for Google datatransport-cct's BatchedLogRequest.
package cctmodel;

public abstract class BatchedRequest {}
