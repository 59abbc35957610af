/*
 * Creates minimum-priority threads inside one ThreadGroup named by the constructor argument.
 */
package analytics.session;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadGroup group;
    public final int priority;

    public NamedThreadFactory(String name) {
        this.group = new ThreadGroup(name);
        this.priority = Thread.MIN_PRIORITY;
    }

    @Override
    public final Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(this.group, r);
        // The name is the group name, a colon and the thread id, so with group "io" and id 42 the
        // thread is named "io:42".
        thread.setName(this.group.getName() + ":" + thread.getId());
        thread.setPriority(priority);
        return thread;
    }
}
