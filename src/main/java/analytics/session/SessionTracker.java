/*
 * Tracks the timing of a session by listening for session events on the shared event bus. START
 * records the wall-clock and elapsed-realtime start and posts a SessionEndTask to the runtime
 * handler. END adds to the running total, DURATION measures the time since start, and STOP
 * unregisters the listener. nextElapsedTime gives strictly increasing times relative to the
 * recorded start. The tracker also keeps the ten most recently inserted entries in a small map.
 */
package analytics.session;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class SessionTracker {
    /**
     * These fields are volatile, so values the listener writes are visible to threads that read
     * them.
     */
    public volatile long startTimeMillis = 0;
    public volatile long startElapsed = 0;
    /**
     * Stays -1 until the first DURATION event is handled.
     */
    public volatile long sessionDuration = -1;
    public volatile long totalDuration = 0;

    public WeakReference<Session> currentSession;
    
    public SessionTracker() {
        EventBus.getInstance().addListener("com.flurry.android.sdk.FlurrySessionEvent", sessionListener);
        // After each put, the eldest entry is dropped once the size passes 10, so an 11th distinct
        // key evicts the first. Putting a key again keeps its original position.
        recentEvents = new LinkedHashMap<String, String>() {
            @Override
            public final boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > 10;
            }
        };
    }

    public final EventListener<SessionEvent> sessionListener = new EventListener<SessionEvent>() {
        @Override
        public final void onEvent(SessionEvent sessionEvent) {
            // Events pass only if no session has been seen yet or if they carry the tracked
            // session. Once the tracked session is garbage-collected, get() returns null and only
            // events with a null session pass.
            if (currentSession == null || sessionEvent.session == currentSession.get()) {
                switch (sessionEvent.action) {
                case SessionEvent.Action.START:
                    sessionEvent.targetRef.get();
                    // A weak reference, so the tracker does not keep the session alive.
                    currentSession = new WeakReference<Session>(sessionEvent.session);
                    startTimeMillis = System.currentTimeMillis();
                    startElapsed = SystemClock.elapsedRealtime();
                    SdkRuntime.instance.handler.post(new SessionEndTask(SessionTracker.this));
                    break;
                case SessionEvent.Action.STOP:
                    EventBus.getInstance().removeListener("com.flurry.android.sdk.FlurrySessionEvent", sessionListener);
                    break;
                case SessionEvent.Action.END:
                    sessionEvent.targetRef.get();
                    updateTotalDuration();
                    break;
                case SessionEvent.Action.DURATION:
                    sessionEvent.targetRef.get();
                    sessionDuration = SystemClock.elapsedRealtime() - startElapsed;
                    break;
                }
            }
        }
    };

    public final synchronized void updateTotalDuration() {
        long continueUntil = AgentConfig.getInstance().continueUntil;
        if (continueUntil > 0)
            totalDuration += System.currentTimeMillis() - continueUntil;
    }

    public volatile long lastElapsed = 0;
    // always return a timestamp later than the previous one
    public final synchronized long nextElapsedTime() {
        // Measured from startElapsed. Before any START this is the time since boot.
        long timestamp = SystemClock.elapsedRealtime() - startElapsed;
        // If the previous value was 500 and the clock reads 500 again, the method returns 501.
        if (timestamp > lastElapsed)
            lastElapsed = timestamp;
        else
            lastElapsed += 1;
        return lastElapsed;
    }
    
    public final synchronized String getSessionToken() {
        return null;
    }

    public final synchronized String getSessionKey() {
        return null;
    }

    public Map<String, String> recentEvents;

    /**
     * Returns the live map rather than a copy, so changes a caller makes show up here.
     */
    public final synchronized Map<String, String> getRecentEvents() { return recentEvents; }
}
