package analytics.session;

/**
 * A task posted to a Handler: run() calls execute() on the handler's thread.
 */
public abstract class HandlerTask implements Runnable {

    /**
     * Runs on the thread of the Handler it was posted to, not on the poster's.
     */
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
