// Stand-in for Google datatransport's EventStore interface.
package eventstore;

public interface EventStoreApi {}
