package analytics.session;

/**
 * A task that {@link TaskExecutor#cancelTask} may cancel. onCancel runs on the cancelling thread,
 * whether the task was still queued or already running.
 */
public interface CancellableTask extends Task {
    /**
     * Must tolerate running on another thread while run() is still in progress.
     */
    void onCancel();
}
