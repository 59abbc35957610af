package analytics.session;

import java.io.Closeable;

public final class IoUtils {
    /**
     * Longest parameter string kept by sanitize; longer ones are cut.
     */
    public static final int MAX_LENGTH = 255;

    /**
     * Closes c, ignoring null and any error from close.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // Catches Throwable, so even runtime errors from close never reach the caller.
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Makes a string writable with writeUTF: null becomes "", and only the first MAX_LENGTH
     * characters are kept.
     */
    public static String sanitize(String s) {
        if (s == null) {
            return "";
        }
        // A 300-character string becomes its first 255 characters. A string of 255 or fewer comes
        // back unchanged.
        return s.length() > MAX_LENGTH ? s.substring(0, MAX_LENGTH) : s;
    }
}
