package analytics.session;

import java.lang.ref.WeakReference;
import java.util.concurrent.FutureTask;

/**
 * The future TaskExecutor makes for each submitted task. It keeps a weak reference to the task, so
 * {@link TaskExecutor#unwrapTask} can find it; the reference may already be cleared.
 */
public final class TaskFuture<V> extends FutureTask<V> {
    public final WeakReference<Runnable> taskRef;

    public TaskFuture(Runnable runnable, V result) {
        super(runnable, result);
        // Read through get(), which may return null.
        this.taskRef = new WeakReference<>(runnable);
    }
}
