package analytics.session;

/**
 * A task run off the main thread: run() calls complete().
 */
public abstract class BackgroundTask implements Task {

    public abstract void complete();

    /**
     * Final, so every subclass's work goes through complete().
     */
    @Override
    public final void run() {
        complete();
    }
}
