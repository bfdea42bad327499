// Stand-in for Google datatransport's TransportContext.Builder.
package builders;

import priorities.JobPriority;
import transport.TransportContext;

public final class ContextBuilder {
  private String backendName;
  /**
   * A null priority fails only at build; Builder.setPriority rejects it.
   */
  public JobPriority priority;
  public byte[] extras;

  public ContextBuilder setBackendName(String backendName) {
    if (backendName == null) {
      throw new NullPointerException("Null backendName");
    }
    this.backendName = backendName;
    return this;
  }

  public TransportContext build() {
    if (backendName == null || priority == null) {
      throw new IllegalStateException("Missing required properties:" + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
    }
    return new TransportContext(backendName, extras, priority);
  }
}
