package analytics.session;

/**
 * One analytics session of the app, started for an API key.
 */
public final class Session {
    /**
     * initTracker passes its key here.
     */
    public final String apiKey;

    public Session(String apiKey) {
        this.apiKey = apiKey;
    }
}
