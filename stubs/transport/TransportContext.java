// Stand-in for Google datatransport's TransportContext.
package transport;

import priorities.JobPriority;

public record TransportContext(String backendName, byte[] extras, JobPriority priority) {}
