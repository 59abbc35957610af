/*
 * Submits tasks to a thread pool and keeps three maps of bookkeeping: owner to tasks, task to
 * owner, and task to future. schedule registers a task under its owner and then submits it, and
 * the pool's newTaskFor records the future. afterExecute and the rejection handler drop both the
 * future and the owner links once a task has run or been discarded. cancelTask uses these maps to
 * unregister a task, cancel its future and notify it, and cancelAll repeats this for every task of
 * one owner.
 */
package analytics.session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a small thread pool and keeps track of each task's owner and future,
 * so that tasks can be cancelled one by one or all tasks of an owner at once.
 */

public class TaskExecutor<T extends Task> {

    public final ThreadPoolExecutor executor;
    /**
     * This maps an owner to its tasks for cancelAll, while taskOwners holds the reverse link so
     * that removeTask can find a task's owner.
     */
    public final TaskMap<Object, T> taskMap = new TaskMap<>();
    public final HashMap<T, Object> taskOwners = new HashMap<>();
    /**
     * It is locked on its own monitor, because pool threads change it in afterExecute and in the
     * rejection handler while other threads add and cancel tasks.
     */
    public final HashMap<T, Future<?>> futures = new HashMap<>();

    /**
     * @param name             Thread name
     * @param idleTimeout      Unit of the keep-alive time of idle threads
     * @param workQueue        The internal {@link BlockingQueue} used for pending tasks
     */

    public TaskExecutor(String name, TimeUnit idleTimeout, BlockingQueue<Runnable> workQueue) {

        // The pool keeps no core threads and at most five, and an idle thread ends after 5000 of
        // the given time unit.
        this.executor = new ThreadPoolExecutor(0, 5, 5000, idleTimeout, workQueue) {

            @Override
            public final <V> RunnableFuture<V> newTaskFor(Callable<V> c) {
                // Only Runnable tasks are supported, so submitting a Callable fails at once.
                throw new UnsupportedOperationException("Callable not supported");
            }

            @Override
            public final <V> RunnableFuture<V> newTaskFor(Runnable r, V result) {
                // Each future is a TaskFuture so that unwrapTask can recover the task from it, and
                // the map entry lets cancelTask reach the future.
                TaskFuture<V> future = new TaskFuture<>(r, result);
                synchronized (futures) {
                    futures.put((T) r, future);
                }
                return future;
            }

            /**
             * @param thread The thread that will run task {@code r}
             * @param r task to be run
             */
            @Override
            public final void beforeExecute(Thread thread, Runnable r) {
                super.beforeExecute(thread, r);
                final Task task = unwrapTask(r);
                if (task != null) {
                    new InlineCallback() {
                        @Override
                        public final void perform() {
                        }
                    }.run();
                }
            }

            @Override
            public final void afterExecute(Runnable r, Throwable thr) {
                super.afterExecute(r, thr);
                final Task task = unwrapTask(r);
                if (task != null) {
                    // Once a task has run, its future and owner links are dropped, so cancelAll no
                    // longer sees it.
                    synchronized (futures) {
                        futures.remove(task);
                    }
                    removeTask((T) task);

                    new InlineCallback() {
                        @Override
                        public final void perform() {
                        }
                    }.run();
                }
            }

        };

        this.executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy() {
            @Override
            public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                // DiscardPolicy drops the task, but its bookkeeping is still cleared so that a
                // discarded task does not stay registered.
                super.rejectedExecution(r, e);
                Task task = unwrapTask(r);
                if (task != null) {
                    synchronized (futures) {
                        futures.remove(task);
                    }
                    removeTask((T) task);

                    new InlineCallback() {
                        @Override
                        public final void perform() {
                        }
                    }.run();
                }
            }
        });
        // Pool threads are named through NamedThreadFactory using the given name.
        this.executor.setThreadFactory(new NamedThreadFactory(name));
    }

    public final synchronized void removeTask(T task) {
        // A task with no recorded owner is removed under a null owner key.
        unregister(taskOwners.get(task), task);
    }

    public final synchronized void unregister(Object owner, T task) {
        this.taskMap.remove(owner, task);
        this.taskOwners.remove(task);
    }

    public final synchronized void register(Object owner, T task) {
        this.taskMap.put(owner, task);
        this.taskOwners.put(task, owner);
    }

    public final synchronized void schedule(Object owner, T task) {
        // A null owner or task is ignored. The task is registered before it is submitted, and a
        // rejected submit is cleared again by the rejection handler.
        if (!(owner == null || task == null)) {
            register(owner, task);
            this.executor.submit(task);
        }
    }

    public final synchronized void cancelTask(T task) {
        if (task != null) {
            Future future;
            synchronized (this.futures) {
                // The future and owner links are removed first, so the task is unregistered even
                // if it never started. cancel(true) may interrupt the thread if the task is
                // already running.
                future = this.futures.remove(task);
            }
            removeTask(task);
            if (future != null) {
                future.cancel(true);
            }

            new InlineCallback() {
                @Override
                public final void perform() {
                    ((CancellableTask) task).onCancel();
                }
            }.run();
        }
    }

    public final synchronized void cancelAll(Object owner) {
        if (owner != null) {
            // The loop works on a copy, because each cancelTask removes entries from taskMap while
            // it runs.
            HashSet<Task> tasks = new HashSet();
            tasks.addAll(this.taskMap.get(owner));
            Iterator iterator = tasks.iterator();
            while (iterator.hasNext()) {
                cancelTask((T) iterator.next());
            }
        }
    }

    /**
     * The pool passes the TaskFuture rather than the task to its hooks, so the task is read back
     * from taskRef. A plain Task is returned as it is, and anything else gives null.
     */
    public static Task unwrapTask(Runnable r) {
        Task task = null;
        if (r instanceof TaskFuture) {
            task = (Task) ((TaskFuture) r).taskRef.get();
        } else if (r instanceof Task) {
            task = (Task) r;
        }
        return task;
    }

}
