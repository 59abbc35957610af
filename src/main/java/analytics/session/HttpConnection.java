package analytics.session;

import java.net.HttpURLConnection;

/**
 * Holds the URL connection of one request; null until the request opens it.
 */
public class HttpConnection {
    /**
     * Null before the request opens it, so check it before use.
     */
    public HttpURLConnection urlConnection;
}
