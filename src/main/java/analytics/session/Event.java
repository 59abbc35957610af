package analytics.session;

/**
 * An event on the {@link EventBus}. Listeners are registered under its name.
 */
public class Event {
    /**
     * EventBus finds listeners by this name, so events sharing a name reach the same listeners.
     */
    public final String name;

    public Event(String name) {
        this.name = name;
    }
}
