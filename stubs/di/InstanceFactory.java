// Stand-in for firebase-components' ComponentFactory.
package di;

import lookup.DependencyContainer;

public interface InstanceFactory {
  Object create(DependencyContainer container);
}
