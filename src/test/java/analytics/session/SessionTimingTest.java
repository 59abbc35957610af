/*
 * Checks session timing under Robolectric by posting SessionEvent actions through the shared
 * EventBus and reading the tracker's fields, with the main looper's clock as elapsed time. Each
 * test installs a ReportManager that only counts process calls, and one test checks that
 * ConnectionCloser disconnects on its own thread.
 */
package analytics.session;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.stepsoft.steplib.Tracker;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTimingTest {
    int processed;

    @Before
    public void countReports() {
        // Replaces the shared instance before each test, so report processing only increments
        // processed.
        ReportManager.instance = new ReportManager() {
            @Override
            public void process() {
                processed++;
            }
        };
    }

    static void post(Session session, int action) {
        EventBus.getInstance().post(new SessionEvent(session, action, RuntimeEnvironment.getApplication()));
    }

    // The app starts a session; its START queues a SessionEndTask that processes the
    // reports, and a 200 answer marks the session's report succeeded.
    @Test
    public void appStartsATrackedSession() {
        // An app started by another test in this sandbox may have made the tracker already.
        Tracker.sessionTracker = null;
        Tracker.initTracker(RuntimeEnvironment.getApplication(), "key");
        Session session = Tracker.sessionTracker.currentSession.get();
        assertEquals("key", session.apiKey);
        // Processing is queued on the main looper, not run inside initTracker, so it happens only
        // once the looper is idled.
        assertEquals(0, processed);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, processed);

        SessionInfo info = Sessions.getCurrentSession();
        assertSame(session, info.session);
        // A 204 answer leaves reportSucceeded false, and 200 sets it.
        new SuccessTask(null, 204).complete();
        assertFalse(info.reportSucceeded);
        new SuccessTask(null, 200).complete();
        assertTrue(info.reportSucceeded);
    }

    @Test
    public void trackerTimesOnlyItsSessionUntilStop() {
        // The new tracker picks up the session whose START is posted next.
        SessionTracker tracker = new SessionTracker();
        Session session = new Session("key"), other = new Session("other");
        post(session, SessionEvent.Action.START);
        assertSame(session, tracker.currentSession.get());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // DURATION for another session leaves the duration at -1, while for its own session it
        // measures the 500 ms the clock moved.
        post(other, SessionEvent.Action.DURATION);
        assertEquals(-1, tracker.sessionDuration);
        post(session, SessionEvent.Action.DURATION);
        assertEquals(500, tracker.sessionDuration);

        // With continueUntil 0 the END leaves totalDuration at 0; set 3000 ms before the start, it
        // yields at least 3000 and less than a minute.
        AgentConfig.getInstance().continueUntil = 0;
        post(session, SessionEvent.Action.END);
        assertEquals(0, tracker.totalDuration);
        AgentConfig.getInstance().continueUntil = tracker.startTimeMillis - 3000;
        post(session, SessionEvent.Action.END);
        assertTrue(tracker.totalDuration >= 3000 && tracker.totalDuration < 60000);

        // After STOP a further 500 ms no longer counts, and the duration stays 500.
        post(session, SessionEvent.Action.STOP);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        post(session, SessionEvent.Action.DURATION);
        assertEquals(500, tracker.sessionDuration);
        // Resets the shared config so later tests start from 0.
        AgentConfig.getInstance().continueUntil = 0;
    }

    @Test
    public void connectionCloserDisconnectsOffTheCallerThread() throws Exception {
        Thread[] disconnectedOn = {null};
        HttpConnection connection = new HttpConnection();
        // With no urlConnection set, running the closer disconnects nothing and ends without
        // error.
        ConnectionCloser closer = new ConnectionCloser(connection);
        closer.start();
        closer.join();
        assertNull(disconnectedOn[0]);

        connection.urlConnection = new HttpURLConnection(new URL("http://127.0.0.1/")) {
            @Override
            public void disconnect() {
                disconnectedOn[0] = Thread.currentThread();
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };
        closer = new ConnectionCloser(connection);
        closer.start();
        closer.join();
        // The closer is itself a thread, and disconnect ran on it, not on the test thread.
        assertSame(closer, disconnectedOn[0]);
    }
}
