/*
 * Loads an AgentFile from disk by opening it as a data stream, checking a two-byte magic number
 * and then a two-byte format version, and handing the rest of the stream to AgentFile.Reader. A
 * missing file, a header mismatch or any exception gives null, and the finally block closes both
 * streams.
 */
package analytics.session;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public final class AgentFileReader {
    public static AgentFile readAgentFile(File file) {
        if (file != null && file.exists()) {
            AgentFile agentFile = null;
            AgentFile.Reader elementSerializer = new AgentFile.Reader();
            FileInputStream fstream = null;
            DataInputStream dis = null;
            try {
                fstream = new FileInputStream(file);
                dis = new DataInputStream(fstream);
                // file magic number, then format version
                if ((dis.readUnsignedShort() & 65535) != 46586) {
                    return null;
                }
                int version = dis.readUnsignedShort() & 65535;
                if (version != 2) {
                    return null;
                }
                agentFile = (AgentFile) elementSerializer.read(dis);
            } catch (Exception e) {
                // The exception is swallowed, and because the assignment from read never
                // completed, agentFile is still null when it is returned.
                Log.getStackTraceString(e);
            } finally {
                IoUtils.closeQuietly(dis);
                IoUtils.closeQuietly(fstream);
            }
            return agentFile;
        }
        return null;
    }
}
