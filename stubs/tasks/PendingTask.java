// Stand-in for Play-services' Task (the name the continuation sees).
package tasks;

public abstract class PendingTask extends Task {}
