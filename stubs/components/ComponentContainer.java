// Stand-in for firebase-components' ComponentContainer.
package components;

public interface ComponentContainer {}
