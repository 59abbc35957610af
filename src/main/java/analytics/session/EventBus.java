package analytics.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Delivers each posted event to the listeners registered under its name, on the posting thread
 * and in registration order.
 */
public final class EventBus {
    public static EventBus instance;

    public final HashMap<String, List<EventListener<?>>> listeners = new HashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * The same listener added twice under one name is called twice per event.
     */
    public final synchronized void addListener(String name, EventListener<?> listener) {
        List<EventListener<?>> named = listeners.get(name);
        if (named == null) {
            named = new ArrayList<>();
            listeners.put(name, named);
        }
        named.add(listener);
    }

    public final synchronized void removeListener(String name, EventListener<?> listener) {
        List<EventListener<?>> named = listeners.get(name);
        if (named != null) {
            // Removes only the first occurrence. An unknown name or listener changes nothing.
            named.remove(listener);
        }
    }

    /**
     * The listeners are copied first and called outside the lock, so a listener may add or remove
     * listeners while the event is delivered.
     */
    public final void post(Event event) {
        List<EventListener<?>> named;
        synchronized (this) {
            List<EventListener<?>> registered = listeners.get(event.name);
            if (registered == null) {
                return;
            }
            // Because of this snapshot, a listener removed during delivery still gets the current
            // event.
            named = new ArrayList<>(registered);
        }
        // Unchecked cast: each listener under a name must accept the event class posted under it,
        // or ClassCastException is thrown here.
        for (EventListener<?> listener : named) {
            ((EventListener<Event>) listener).onEvent(event);
        }
    }
}
