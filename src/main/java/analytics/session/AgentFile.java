package analytics.session;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The body of the agent's file, after its magic number and version: the stored sessions.
 */
public final class AgentFile {
    public final List<SessionRecord> sessions;

    public AgentFile(List<SessionRecord> sessions) {
        this.sessions = sessions;
    }

    /**
     * Reads the session list written by ListSerializer with SessionRecord.Serializer. A null
     * stream gives null.
     */
    public static final class Reader {
        public final ListSerializer<SessionRecord> elementSerializer =
                new ListSerializer<>(new SessionRecord.Serializer());

        public final Object read(InputStream is) throws IOException {
            // Reading starts at the stream's current position, so the magic number and version
            // must already be consumed.
            List<SessionRecord> sessions = elementSerializer.readList(is);
            // The caller gets an Object and must cast it; a null list gives null rather than an
            // empty AgentFile.
            return sessions != null ? new AgentFile(sessions) : null;
        }
    }
}
