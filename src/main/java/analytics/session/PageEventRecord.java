package analytics.session;

/**
 * One request of a page: its type, times, HTTP status code, state, retries and size.
 * errorMessage is kept for failed requests.
 */
public final class PageEventRecord {
    public int type;
    public long startTime;
    public long endTime;
    public boolean succeeded;
    public int statusCode;
    public SessionStatus status;
    public String errorMessage;
    public int retries;
    public long size;

    /**
     * Other fields start at zero, false or null. PageRecord.Serializer.read passes a null status
     * and fills it in afterwards.
     */
    public PageEventRecord(int type, SessionStatus status) {
        this.type = type;
        this.status = status;
    }
}
