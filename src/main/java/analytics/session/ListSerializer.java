/*
 * Encodes a list as a four-byte count followed by each element, written by the wrapped element
 * codec, and decodes the same layout back into an ArrayList. Both directions wrap the caller's
 * stream without taking ownership of it, so several records can follow one another on one stream.
 */
package analytics.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ListSerializer<T> implements StreamCodec {

    public StreamCodec<T> elementSerializer;

    public ListSerializer(StreamCodec<T> serializer) {
        this.elementSerializer = serializer;
    }

    @Override
    public final Object read(InputStream is) throws IOException {
        return readList(is);
    }

    public final List<T> readList(InputStream is) throws IOException {
        if (is == null) {
            return null;
        }
        // closing this wrapper must not close the underlying stream
        DataInputStream dis = new DataInputStream(is) {
            @Override
            public final void close() {}
        };
        int listLength = dis.readInt();
        List<T> list = new ArrayList<T>(listLength);
        for(int i = 0; i < listLength; i++) {
            // Elements are read from the raw stream rather than from the wrapper, which works
            // because DataInputStream keeps no buffer of its own. A null element aborts the whole
            // list with an IOException instead of leaving a gap.
            T t = this.elementSerializer.read(is);
            if (t == null) {
                throw new IOException("Missing record.");
            }
            list.add(t);
        }
        return list;
    }

    @Override
    public final void write(OutputStream os, Object o) throws IOException {
        writeList(os, (List)o);
    }


    public final void writeList(OutputStream os, List<T> list) throws IOException {
        if (os == null) {
            return;
        }
        // closing this wrapper must not close the underlying stream
        DataOutputStream dos = new DataOutputStream(os) {
            @Override
            public final void close() {}
        };
        // A null list is written as a count of zero, so it reads back as an empty list, not as
        // null.
        int listSize = 0;
        if (list != null) {
            listSize = list.size();
        }

        dos.writeInt(listSize);
        for (int i = 0; i < listSize; i++) {
            this.elementSerializer.write(os, list.get(i));
        }
        // The flush is passed on to os once the count and all elements have been written.
        dos.flush();
    }


}
