/*
 * Keys each given subscriber by every interface it reports. notifyListeners calls onRegistryReady
 * on those subscribers and on any live weakly held ones. A second list with any element fails
 * construction.
 */
package app.registry;

import events.EventSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import text.StringUtils;

public final class ModuleRegistry {
  public final HashMap listenersByClass = new HashMap<>();
  public final ArrayList weakListeners;
  public volatile boolean active;

  public ModuleRegistry(ArrayList list, List listeners) {
    this.weakListeners = new ArrayList<>();
    this.active = false;
    for (EventSubscriber listener : (ArrayList<EventSubscriber>) list) {
      for (Class type : (List<Class>) listener.getInterfaces()) {
        // A later subscriber reporting the same interface replaces the earlier one. A subscriber
        // under two interfaces appears twice in the values and is notified twice.
        listenersByClass.put(type, listener);
      }
    }
    // Any element of the second list is rejected.
    Iterator iterator = listeners.iterator();
    if (iterator.hasNext()) {
      throw StringUtils.unexpectedElement(iterator);
    }
  }

  public final void notifyListeners() {
    ArrayList allListeners = new ArrayList<>(listenersByClass.values());
    for (WeakReference reference : (ArrayList<WeakReference>) weakListeners) {
      EventSubscriber listener = (EventSubscriber) reference.get();
      // References whose subscriber has been collected are skipped.
      if (listener != null) {
        allListeners.add(listener);
      }
    }
    for (EventSubscriber listener : (ArrayList<EventSubscriber>) allListeners) {
      listener.onRegistryReady(this);
    }
  }
}
