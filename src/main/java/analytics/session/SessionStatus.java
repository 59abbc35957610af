package analytics.session;

/**
 * State of a session or of one of its events, stored by its code.
 */
public enum SessionStatus {
    /**
     * These codes are stored by PageRecord.Serializer. Changing one misreads data already written.
     */
    PENDING(0),
    SENDING(1),
    SENT(2),
    FAILED(3);

    public final int code;

    SessionStatus(int code) {
        this.code = code;
    }

    /**
     * Returns the status with this code, or null for an unknown code.
     */
    public static SessionStatus fromCode(int code) {
        // An unknown code gives null, not an exception.
        for (SessionStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
