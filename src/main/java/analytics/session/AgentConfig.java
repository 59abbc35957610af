package analytics.session;

/**
 * Shared settings of the session agent. SessionRecord also uses this class's name as its log tag.
 */
public final class AgentConfig {
    public static AgentConfig instance;

    /**
     * Wall-clock time in milliseconds from which SessionTracker counts on END; 0 or less means
     * unset, and then END adds nothing.
     */
    public volatile long continueUntil = 0;

    /**
     * Creates the one shared instance on first call. It is synchronized so that two threads
     * calling first do not each make one.
     */
    public static synchronized AgentConfig getInstance() {
        if (instance == null) {
            instance = new AgentConfig();
        }
        return instance;
    }
}
