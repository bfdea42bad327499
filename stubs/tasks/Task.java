// Stand-in for Play-services' Task.
package tasks;

public abstract class Task {}
