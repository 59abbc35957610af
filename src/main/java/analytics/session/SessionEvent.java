package analytics.session;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A step in a session's life, posted on the bus under a fixed name. targetRef holds the context
 * the session runs in weakly, so the event does not keep it alive.
 */
public final class SessionEvent extends Event {

    /**
     * Codes for the action field. Sessions acts only on START.
     */
    public static final class Action {
        public static final int START = 1;
        public static final int STOP = 2;
        public static final int END = 3;
        public static final int DURATION = 4;
    }

    public final Session session;
    public final int action;
    public final WeakReference<Context> targetRef;

    public SessionEvent(Session session, int action, Context target) {
        // All session events share this name, so each listener under it sees every action.
        super("com.flurry.android.sdk.FlurrySessionEvent");
        this.session = session;
        this.action = action;
        // get() returns null once the context has been collected.
        this.targetRef = new WeakReference<>(target);
    }
}
