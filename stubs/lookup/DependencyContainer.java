// Stand-in for firebase-components' ComponentContainer (the name MultiRoleAdapter uses).
package lookup;

public interface DependencyContainer extends components.ComponentContainer {}
