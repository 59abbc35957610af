/*
 * Carries only an event name; logout posts one named event_logout through EventBus.
 */
package app.text.event;

public class EventMessage {

    public String eventName;

    public EventMessage(String eventName) {
        this.eventName = eventName;
    }
}
