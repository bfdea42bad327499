// Stand-in for firebase-components' ComponentFactory (the name DispatchAdapter uses; create forwards to provide).
package supplier;

import components.ComponentContainer;
import di.InstanceFactory;
import lookup.DependencyContainer;

public interface ComponentFactory extends InstanceFactory {
  Object provide(ComponentContainer container);

  @Override
  default Object create(DependencyContainer container) {
    return provide(container);
  }
}
