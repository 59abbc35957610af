package analytics.session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes one value of type T on a stream. Implementations must not close the stream, so
 * several values can follow one another on it.
 */
public interface StreamCodec<T> {
    T read(InputStream is) throws IOException;

    /**
     * Must write exactly what read consumes, so values can follow one another on one stream.
     */
    void write(OutputStream os, T value) throws IOException;
}
