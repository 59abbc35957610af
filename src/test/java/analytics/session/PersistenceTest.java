/*
 * Checks the binary storage of the session package in plain JUnit. Sessions are written through
 * SessionRecord.Serializer behind a magic and version header and read back by AgentFileReader. It
 * also checks the byte layout toBytes gives sessions and events, and ListSerializer with a codec
 * defined here. Fixtures come from session, one page with a successful and a failed event, and
 * agentFile, which writes a list of one session to a fresh temporary file.
 */
package analytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistenceTest {
    /**
     * Gives each test its own folder, removed afterwards, for the files agentFile creates.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A session with page 7 holding a 200 event (error text set) and a 500 event. */
    static SessionRecord session(boolean named) {
        PageEventRecord ok = new PageEventRecord(1, SessionStatus.SENT);
        ok.statusCode = 200;
        ok.succeeded = true;
        // Set on a 200 event so the layout test can show that such text is left out.
        ok.errorMessage = "not stored";
        // This is 2^32 + 5, so a field that keeps only the low 32 bits holds 5.
        ok.size = 0x100000005L;
        PageEventRecord failed = new PageEventRecord(2, SessionStatus.FAILED);
        failed.statusCode = 500;
        failed.errorMessage = "boom";
        failed.retries = 3;
        PageRecord page = new PageRecord(7L, "home");
        page.events.addAll(Arrays.asList(ok, failed));
        Map<Long, PageRecord> pages = new HashMap<>();
        pages.put(7L, page);
        SessionRecord session = new SessionRecord(named ? "agent" : null, named, 1000L, 2000L, SessionStatus.SENDING, pages);
        session.revision = 5;
        return session;
    }

    File agentFile(int magic, int version, SessionRecord session) throws IOException {
        File file = tmp.newFile();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The header is two shorts, magic then version, ahead of the session list.
            out.writeShort(magic);
            out.writeShort(version);
            new ListSerializer<>(new SessionRecord.Serializer()).writeList(out, Collections.singletonList(session));
        }
        return file;
    }

    // A session with its page and events is stored in an agent file and read back.
    @Test
    public void agentFileKeepsTheStoredSessions() throws IOException {
        SessionRecord stored = session(false);
        // Marks the session complete before writing, so isComplete on the read copy shows the flag
        // survives.
        stored.markEntryDone();
        SessionRecord read = AgentFileReader.readAgentFile(agentFile(0xB5FA, 2, stored)).sessions.get(0);

        assertEquals(1000L, read.startTime);
        assertEquals(2000L, read.endTime);
        assertEquals(stored.updateTime, read.updateTime);
        assertSame(SessionStatus.SENDING, read.status);
        // The null name of an unnamed session comes back as an empty string.
        assertEquals("", read.agentName);
        assertEquals(5, read.revision);
        assertTrue(read.isComplete());
        PageRecord page = read.entries.get(7L);
        // Reading links each page back to the session that holds it.
        assertSame(read, page.session);
        assertEquals("home", page.label);
        PageEventRecord failed = page.events.get(1);
        assertEquals(500, failed.statusCode);
        assertSame(SessionStatus.FAILED, failed.status);
        assertEquals("boom", failed.errorMessage);
        assertEquals(3, failed.retries);
        assertEquals(0x100000005L, page.events.get(0).size);
    }

    @Test
    public void agentFileWithWrongMagicOrVersionOrMissingGivesNull() throws IOException {
        // One wrong header field, or no file at all, gives null rather than an exception.
        assertNull(AgentFileReader.readAgentFile(agentFile(0xB5FB, 2, session(true))));
        assertNull(AgentFileReader.readAgentFile(agentFile(0xB5FA, 3, session(true))));
        assertNull(AgentFileReader.readAgentFile(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void sessionToBytesWritesNameOnlyWhenNamedAndErrorTextOnlyOutside200To399() throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(session(true).toBytes()));
        // The session head is the status code, the start and end times, the named flag, then a
        // short 5 equal to the revision, then the name.
        assertEquals(SessionStatus.SENDING.code, in.readShort());
        assertEquals(1000L, in.readLong());
        assertEquals(2000L, in.readLong());
        assertTrue(in.readBoolean());
        assertEquals(5, in.readShort());
        assertEquals("agent", in.readUTF());
        // One page follows: its id 7 and label, then the count of its two events.
        assertEquals(1, in.readShort());
        assertEquals(7L, in.readLong());
        assertEquals("home", in.readUTF());
        assertEquals(2, in.readShort());
        // 200: no error text; the size keeps its low 32 bits.
        assertEquals(1, in.readShort());
        // Skips 16 bytes this test does not check, then reads the success flag.
        in.skipBytes(16);
        assertTrue(in.readBoolean());
        assertEquals(200, in.readShort());
        assertEquals(SessionStatus.SENT.code, in.readShort());
        // A 200 event has no error text, so this 0 is the retry count, and the size follows as an
        // int holding only the 5 of 0x100000005.
        assertEquals(0, in.readShort());
        assertEquals(5, in.readInt());
        // 500: the error text follows its length.
        assertEquals(2, in.readShort());
        // The same 16 unchecked bytes plus the success flag.
        in.skipBytes(17);
        assertEquals(500, in.readShort());
        assertEquals(SessionStatus.FAILED.code, in.readShort());
        // A 500 event writes its error text as a short length, 4, then the bytes, followed by the
        // retry count 3 and the size 0.
        assertEquals(4, in.readShort());
        byte[] text = new byte[4];
        in.readFully(text);
        assertEquals("boom", new String(text));
        assertEquals(3, in.readShort());
        assertEquals(0, in.readInt());
        assertEquals(0, in.available());

        in = new DataInputStream(new ByteArrayInputStream(session(false).toBytes()));
        // The 18 bytes are the status short and the two times; with the flag false the next short
        // is already the page count, so neither the 5 nor the name is written.
        in.skipBytes(18);
        assertFalse(in.readBoolean());
        assertEquals(1, in.readShort());
    }

    @Test
    public void eventRecordLayoutAndUnwritableName() throws IOException {
        char[] value = new char[300];
        Arrays.fill(value, 'v');
        EventRecord event = new EventRecord(3, "open", Collections.singletonMap("k", new String(value)), 42L, true);
        event.offset = 9L;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(event.toBytes()));
        // Event layout: id, name, parameter count, each key and value, then 42 and the offset 9 as
        // longs.
        assertEquals(3, in.readShort());
        assertEquals("open", in.readUTF());
        assertEquals(1, in.readShort());
        assertEquals("k", in.readUTF());
        // The 300-character value comes back cut to 255 characters.
        assertEquals(255, in.readUTF().length());
        assertEquals(42L, in.readLong());
        assertEquals(9L, in.readLong());
        assertEquals(0, in.available());

        char[] name = new char[70000];
        Arrays.fill(name, 'n');
        // 70000 characters exceed writeUTF's 65535-byte limit, and toBytes then returns an empty
        // array instead of throwing.
        assertEquals(0, new EventRecord(1, new String(name), null, 0L, false).toBytes().length);
    }

    /** Strings as UTF; an empty one reads back as a missing record. */
    static final StreamCodec<String> TEXT = new StreamCodec<String>() {
        @Override
        public String read(InputStream is) throws IOException {
            String s = new DataInputStream(is).readUTF();
            // Turning an empty string into null is what lets the test below provoke the
            // missing-record error.
            return s.isEmpty() ? null : s;
        }

        @Override
        public void write(OutputStream os, String value) throws IOException {
            new DataOutputStream(os).writeUTF(value);
        }
    };

    @Test
    public void listSerializerRoundTripAndErrors() throws IOException {
        ListSerializer<String> lists = new ListSerializer<>(TEXT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        lists.writeList(out, Arrays.asList("a", "b"));
        // A null list is written so that it reads back as an empty list.
        lists.writeList(out, null);
        InputStream in = new ByteArrayInputStream(out.toByteArray());
        assertEquals(Arrays.asList("a", "b"), lists.readList(in));
        assertEquals(Collections.emptyList(), lists.readList(in));

        out.reset();
        lists.writeList(out, Arrays.asList("a", ""));
        // The empty string decodes to null, which readList rejects with this message.
        IOException missing = assertThrows(IOException.class, () -> lists.readList(new ByteArrayInputStream(out.toByteArray())));
        assertEquals("Missing record.", missing.getMessage());
        // Four 0xFF bytes read as a negative count, which readList refuses.
        assertThrows(IllegalArgumentException.class, () -> lists.readList(new ByteArrayInputStream(new byte[] {-1, -1, -1, -1})));
    }
}
