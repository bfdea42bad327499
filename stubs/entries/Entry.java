// Stand-in for an unknown library's entry type (only cast and null-checked).
package entries;

public class Entry {}
