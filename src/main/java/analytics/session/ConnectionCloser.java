/*
 * Background thread that disconnects the connection's urlConnection when run; it skips a null one
 * and swallows any Throwable, so run never throws.
 */
package analytics.session;

public final class ConnectionCloser extends Thread {
    public final HttpConnection connection;

    public ConnectionCloser(HttpConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        try {
            if (this.connection.urlConnection != null) {
                this.connection.urlConnection.disconnect();
            }
        } catch (Throwable unused) {
        }
    }
}
