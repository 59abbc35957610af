package analytics.session;

/**
 * A callback run in place: run() calls perform() on the calling thread. What perform throws goes
 * to the caller.
 */
public abstract class InlineCallback implements Runnable {

    public abstract void perform();

    @Override
    public final void run() {
        // No thread switch: perform runs synchronously inside run().
        perform();
    }
}
