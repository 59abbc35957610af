package analytics.session;

import android.os.Handler;
import android.os.Looper;

/**
 * Runtime shared by the package: handler runs posted tasks on the main thread.
 */
public final class SdkRuntime {
    public static final SdkRuntime instance = new SdkRuntime();

    /**
     * Bound to the main looper, so tasks posted here run on the main thread from any posting
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
}
