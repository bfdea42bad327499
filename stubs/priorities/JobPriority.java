// Stand-in for Google datatransport's Priority.
package priorities;

public enum JobPriority { DEFAULT, VERY_LOW, HIGHEST }
