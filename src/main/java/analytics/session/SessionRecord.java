/*
 * Holds one session: its timing, status, optional agent name, and a map of page records, each
 * linked back to the session. Completion is tracked by comparing a counter of finished entries
 * with an expected entry count. There are two encodings. toBytes builds a compact byte array that
 * includes every page event, while Serializer writes and reads a stream form made of the session
 * fields followed by the page list, and restores the back-links on read. The two layouts use
 * different field widths and order.
 */
package analytics.session;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionRecord {

    public static final String TAG = AgentConfig.class.getName();

    public String agentName;
    public boolean named;

    public Map<Long, PageRecord> entries;
    /**
     * This is the expected number of entries. It is set from the map size in the constructor, or
     * from the stream in Serializer.read, and isComplete compares against it.
     */
    public int entryCount;
    public long endTime;
    public SessionStatus status;
    public long startTime;
    /**
     * It is incremented by markEntryDone, and replaced when Serializer.read restores a saved
     * count.
     */
    public AtomicInteger completedCount;
    /**
     * It is stamped with the current clock at construction, and Serializer.read overwrites it with
     * the stored value.
     */
    public long updateTime;
    public int revision;

    public SessionRecord(String name, boolean named, long start, long end, SessionStatus status, Map<Long, PageRecord> data) {
        this.agentName = name;
        this.named = named;
        this.startTime = start;
        this.endTime = end;
        this.status = status;
        this.updateTime = System.currentTimeMillis();
        this.entries = data;
        if (data != null) {
            // Every supplied record is pointed at this session so that each record can reach its
            // owner.
            for (Long timestamp : data.keySet()) {
                data.get(timestamp).session = this;
            }
            this.entryCount = data.size();
        } else {
            this.entryCount = 0;
        }
        this.completedCount = new AtomicInteger(0);
    }

    public final List<PageRecord> getEntries() {
        // Returns a new list of the map values, so callers can iterate without touching the map. A
        // null map gives an immutable empty list.
        return this.entries != null ? new ArrayList<>(this.entries.values()) : Collections.emptyList();
    }

    public final synchronized boolean isComplete() {
        // A session built with null data has entryCount 0, so it counts as complete straight away;
        // with entryCount 3 it becomes complete on the third markEntryDone.
        return this.completedCount.intValue() >= this.entryCount;
    }

    public final synchronized void markEntryDone() {
        this.completedCount.incrementAndGet();
    }

    /**
     * Layout: a short status, long start, long end, and boolean named; for named sessions only, a
     * short revision and the UTF name; then a short entry count. For each entry it writes the long
     * key, UTF label, short event count and the fields of each event. Counts, revision and codes
     * go out as shorts, so values above 65535 keep only their low 16 bits.
     */
    public final byte[] toBytes() throws IOException {

        DataOutputStream dos = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            dos = new DataOutputStream(bytes);
            dos.writeShort(this.status.code);
            dos.writeLong(this.startTime);
            dos.writeLong(this.endTime);
            dos.writeBoolean(this.named);
            if (this.named) {
                dos.writeShort(this.revision);
                dos.writeUTF(this.agentName);
            }
            dos.writeShort(this.entries != null ? this.entries.size() : 0);
            if (this.entries != null) {
                for (Map.Entry<Long, PageRecord> entry : this.entries.entrySet()) {
                    PageRecord pr = entry.getValue();
                    dos.writeLong(entry.getKey());
                    dos.writeUTF(pr.label);
                    dos.writeShort(pr.events.size());
                    for (PageEventRecord er : pr.events) {
                        dos.writeShort(er.type);
                        dos.writeLong(er.startTime);
                        dos.writeLong(er.endTime);
                        dos.writeBoolean(er.succeeded);
                        dos.writeShort(er.statusCode);
                        dos.writeShort(er.status.code);
                        // the error text is only stored for codes outside 200..399
                        if ((er.statusCode < 200 || er.statusCode >= 400) && er.errorMessage != null) {
                            byte[] eData = er.errorMessage.getBytes();
                            dos.writeShort(eData.length);
                            dos.write(eData);
                        }
                        dos.writeShort(er.retries);
                        // The size is narrowed to an int, which keeps only its low 32 bits.
                        dos.writeInt((int) er.size);
                    }
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            Log.getStackTraceString(e);
            // The exception is rethrown so that callers still see the failure.
            throw e;
        } finally {
            IoUtils.closeQuietly(dos);
        }
    }

    /**
     * A stream codec for whole sessions: fixed-width header fields come first, then the page
     * records through a ListSerializer of PageRecord codecs. read consumes the fields in exactly
     * the order write produces them.
     */
    public static final class Serializer implements StreamCodec {

        public ListSerializer<PageRecord> elementSerializer;

        public Serializer() {
            this.elementSerializer = new ListSerializer<>(new PageRecord.Serializer());
        }

        @Override
        public final void write(OutputStream os, Object value) throws IOException {
            SessionRecord sessionRec = (SessionRecord) value;
            // A null stream or null record writes nothing at all.
            if (os != null && sessionRec != null) {
                // closing this wrapper must not close the underlying stream
                DataOutputStream dos = new DataOutputStream(os) {
                    @Override
                    public final void close() {}
                };
                dos.writeLong(sessionRec.startTime);
                dos.writeLong(sessionRec.updateTime);
                dos.writeLong(sessionRec.endTime);
                // The status code and revision are written as full ints here, unlike the shorts
                // used in toBytes.
                dos.writeInt(sessionRec.status.code);
                dos.writeBoolean(sessionRec.named);
                dos.writeInt(sessionRec.revision);
                if (sessionRec.agentName != null) {
                    dos.writeUTF(sessionRec.agentName);
                } else {
                    // A null name is stored as empty text, so it reads back as "" rather than
                    // null.
                    dos.writeUTF("");
                }
                dos.writeInt(sessionRec.entryCount);
                dos.writeInt(sessionRec.completedCount.intValue());
                // The flush is passed through to os before the list codec writes to the same
                // stream.
                dos.flush();
                // getEntries supplies a copy of the map values, and a missing map is written as an
                // empty list.
                this.elementSerializer.writeList(os, sessionRec.getEntries());
            }
        }

        @Override
        @SuppressLint({"UseSparseArrays"})
        public final Object read(InputStream is) throws IOException {
            if (is == null) {
                return null;
            }
            // closing this wrapper must not close the underlying stream
            DataInputStream dis = new DataInputStream(is) {
                @Override
                public final void close() {}
            };
            long startTime = dis.readLong();
            long updateTime = dis.readLong();
            long endTime = dis.readLong();
            SessionStatus sessionStatus = SessionStatus.fromCode(dis.readInt());
            boolean named = dis.readBoolean();
            int revision = dis.readInt();
            String agentName = dis.readUTF();
            int entryCount = dis.readInt();
            int completedCount = dis.readInt();
            // The constructor stamps a fresh updateTime and a zero counter, and the lines that
            // follow overwrite these with the stored values.
            SessionRecord sessionRec = new SessionRecord(agentName, named, startTime, endTime, sessionStatus, null);
            sessionRec.updateTime = updateTime;
            sessionRec.revision = revision;
            sessionRec.entryCount = entryCount;
            sessionRec.completedCount = new AtomicInteger(completedCount);
            // The page records are decoded from the same stream, directly after the header.
            List<PageRecord> elements = this.elementSerializer.readList(is);
            if (elements != null) {
                // Entries are keyed again by each record's id, so a later record with a duplicate
                // id replaces the earlier one while entryCount keeps its stored value.
                sessionRec.entries = new HashMap<>();
                for (PageRecord pageRec : elements) {
                    pageRec.session = sessionRec;
                    sessionRec.entries.put(pageRec.id, pageRec);
                }
            }
            return sessionRec;
        }
    }
}
