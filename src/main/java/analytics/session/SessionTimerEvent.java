/*
 * An event-bus event marked by a fixed name string, with no fields of its own.
 */
package analytics.session;

public final class SessionTimerEvent extends Event {
    public SessionTimerEvent() {
        super("com.flurry.android.sdk.FlurrySessionTimerEvent");
    }
}
