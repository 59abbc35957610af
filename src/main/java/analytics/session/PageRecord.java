package analytics.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a session: its id (the session's map key), a label and its request events. session is
 * set by the SessionRecord that holds it.
 */
public final class PageRecord {
    public final long id;
    public String label;
    public final List<PageEventRecord> events = new ArrayList<>();
    /**
     * Not serialized, so it is null after read until a SessionRecord takes the page.
     */
    public SessionRecord session;

    public PageRecord(long id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Stream format: id, label, event count, then for each event type, startTime, endTime,
     * succeeded, statusCode, status code, retries, size, a has-error flag and the error text when
     * the flag is set. session is not stored.
     */
    public static final class Serializer implements StreamCodec<PageRecord> {

        @Override
        public final void write(OutputStream os, PageRecord page) throws IOException {
            if (os == null || page == null) {
                return;
            }
            // The empty close keeps the caller's stream open if this wrapper is closed, as
            // StreamCodec requires.
            DataOutputStream dos = new DataOutputStream(os) {
                @Override
                public final void close() {}
            };
            dos.writeLong(page.id);
            // writeUTF cannot take null, so a null label is stored as "" and reads back as "".
            dos.writeUTF(page.label != null ? page.label : "");
            dos.writeInt(page.events.size());
            for (PageEventRecord er : page.events) {
                dos.writeInt(er.type);
                dos.writeLong(er.startTime);
                dos.writeLong(er.endTime);
                dos.writeBoolean(er.succeeded);
                dos.writeInt(er.statusCode);
                // status must be non-null here, or write throws NullPointerException partway
                // through the page.
                dos.writeInt(er.status.code);
                dos.writeInt(er.retries);
                dos.writeLong(er.size);
                // This flag tells read whether an error string follows; it must match the if
                // below.
                dos.writeBoolean(er.errorMessage != null);
                if (er.errorMessage != null) {
                    dos.writeUTF(er.errorMessage);
                }
            }
            // Passes the flush on to os without closing it.
            dos.flush();
        }

        @Override
        public final PageRecord read(InputStream is) throws IOException {
            if (is == null) {
                return null;
            }
            DataInputStream dis = new DataInputStream(is) {
                @Override
                public final void close() {}
            };
            // Arguments are evaluated left to right, so the id is read before the label, matching
            // the write order.
            PageRecord page = new PageRecord(dis.readLong(), dis.readUTF());
            // A zero or negative count reads no events.
            int count = dis.readInt();
            for (int i = 0; i < count; i++) {
                // Fields must be read in exactly the order write puts them; status is set below.
                PageEventRecord er = new PageEventRecord(dis.readInt(), null);
                er.startTime = dis.readLong();
                er.endTime = dis.readLong();
                er.succeeded = dis.readBoolean();
                er.statusCode = dis.readInt();
                // An unknown code gives a null status, which write would then throw on.
                er.status = SessionStatus.fromCode(dis.readInt());
                er.retries = dis.readInt();
                er.size = dis.readLong();
                if (dis.readBoolean()) {
                    er.errorMessage = dis.readUTF();
                }
                page.events.add(er);
            }
            return page;
        }
    }
}
