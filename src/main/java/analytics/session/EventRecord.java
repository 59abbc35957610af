/*
 * Holds one analytics event (version, name, string parameters, timestamp, timing flags and offset)
 * and turns it into a compact binary record. The parameter map is guarded by the instance lock:
 * addParams, setParams, getParams and toBytes all synchronize on the record. getParams hands out a
 * copy, so callers cannot change the stored map through it. toBytes writes its fields in a fixed
 * order that any reader must follow: version, name, pair count, key/value pairs, timestamp,
 * offset.
 */
package analytics.session;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class EventRecord {
    public int version;
    public String eventName;
    /**
     * The field is final, so setParams clears and refills this same map instead of replacing it.
     */
    public final Map<String, String> params = new HashMap<String, String>();

    public long timestamp;
    public boolean timed;
    public boolean untimed;
    public long offset;
    
    public EventRecord(int version, String name, Map<String,String> params, long timestamp, boolean timed) {
        this.version = version;
        this.eventName = name;
        if (params != null)
            this.params.putAll(params);
        this.timestamp = timestamp;
        this.timed = timed;
        untimed = !timed;
    }
    
    public final synchronized void addParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public final synchronized void setParams(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public final synchronized Map<String, String> getParams() {
        return new HashMap<String, String>(params);
    }

    // serializes the record; an empty array is returned when writing fails
    public final synchronized byte[] toBytes() {
        ByteArrayOutputStream baos = null;
        DataOutputStream out = null;
        try {
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            
            // writeShort keeps only the low 16 bits, so a version of 65536 is written as 0.
            out.writeShort(version);
            out.writeUTF(eventName);
            // The pair count goes before the pairs so a reader knows how many strings follow.
            // writeUTF throws when a string encodes to more than 65535 bytes, which ends in the
            // empty array below.
            out.writeShort(params.size());
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                out.writeUTF(IoUtils.sanitize(entry.getKey()));
                out.writeUTF(IoUtils.sanitize(entry.getValue()));
            }
            out.writeLong(timestamp);
            out.writeLong(offset);
            
            out.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        } finally {
            // Runs after both the return and the catch, so the stream is closed whether writing
            // succeeded or not.
            IoUtils.closeQuietly(out);
        }
    }
}
