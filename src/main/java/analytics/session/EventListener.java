/*
 * Receives each event EventBus posts under the listener's registered name.
 */
package analytics.session;

public interface EventListener<T extends Event> {
    void onEvent(T event);
}
