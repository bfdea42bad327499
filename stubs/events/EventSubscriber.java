// Stand-in for Expo core's legacy InternalModule merged with RegistryLifecycleListener.
package events;

import app.registry.ModuleRegistry;

import java.util.List;

public interface EventSubscriber {
  List getInterfaces();

  void onRegistryReady(ModuleRegistry registry);
}
