package analytics.session;

/**
 * What is known of a started session: reportSucceeded turns true once its report was accepted.
 */
public final class SessionInfo {
    public final Session session;
    /**
     * Volatile so a write on one thread is seen on others; it starts false.
     */
    public volatile boolean reportSucceeded;

    public SessionInfo(Session session) {
        this.session = session;
    }
}
