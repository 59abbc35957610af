package analytics.session;

/**
 * Follows the sessions on the bus: from the first ensureLoaded on, each START makes its session
 * the current one. Before that, and before any START, there is no current session.
 */
public final class Sessions {
    /**
     * Read and written only under the class lock in ensureLoaded.
     */
    public static boolean loaded;
    /**
     * Volatile, because START may be posted on one thread and read on another.
     */
    public static volatile SessionInfo currentSession;

    public static final EventListener<SessionEvent> startListener = new EventListener<SessionEvent>() {
        @Override
        public final void onEvent(SessionEvent sessionEvent) {
            if (sessionEvent.action == SessionEvent.Action.START) {
                // Replaces the previous session; the new one's reportSucceeded starts false.
                currentSession = new SessionInfo(sessionEvent.session);
            }
        }
    };

    public static synchronized void ensureLoaded() {
        // Registers only once, so START is never handled twice.
        if (!loaded) {
            loaded = true;
            EventBus.getInstance().addListener("com.flurry.android.sdk.FlurrySessionEvent", startListener);
        }
    }

    public static SessionInfo getCurrentSession() {
        return currentSession;
    }
}
