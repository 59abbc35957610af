package com.app.stepsoft.steplib;

import android.app.Application;

import analytics.session.EventBus;
import analytics.session.Session;
import analytics.session.SessionEvent;
import analytics.session.SessionTracker;
import analytics.session.Sessions;

/**
 * Starts the app's analytics session. The tracker is made once; each call posts a START for a new
 * session of key.
 */
public final class Tracker {
    /**
     * Read and written only under the class lock in initTracker.
     */
    public static SessionTracker sessionTracker;

    public static synchronized void initTracker(Application app, String key) {
        if (sessionTracker == null) {
            // The listener is registered first, so the START posted below already makes its
            // session current.
            Sessions.ensureLoaded();
            sessionTracker = new SessionTracker();
        }
        // Posted on every call, so each call starts a new session even with the same key.
        EventBus.getInstance().post(new SessionEvent(new Session(key), SessionEvent.Action.START, app));
    }
}
