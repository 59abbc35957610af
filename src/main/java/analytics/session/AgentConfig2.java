package analytics.session;

/**
 * Shared settings of the session agent.
 */
public final class AgentConfig2 {
    public static AgentConfig2 instance;

    /**
     * Wall-clock time in milliseconds from which SessionTracker counts on END; 0 or less means
     * unset, and then END adds nothing.
     */
    public volatile long continueUntil = 0;

    public static synchronized AgentConfig2 getInstance() {
        if (instance == null) {
            instance = new AgentConfig2();
        }
        return instance;
    }
}
