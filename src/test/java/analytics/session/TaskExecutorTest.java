/*
 * Checks TaskExecutor in plain JUnit with Job, a task that records the thread it ran on and can
 * block until interrupted. Tasks are cancelled singly and by owner while a blocker keeps them
 * waiting. After shutdown the test reads the executor's owner lists, owner map and futures.
 */
package analytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {

    static final class Job implements CancellableTask {
        final CountDownLatch started = new CountDownLatch(1);
        final boolean blocks;
        volatile String threadName;
        volatile int priority;
        volatile boolean ran, interrupted, cancelled;

        Job(boolean blocks) {
            this.blocks = blocks;
        }

        @Override
        public void run() {
            // Thread name and priority are stored before the latch opens, so both are set once
            // started is seen.
            threadName = Thread.currentThread().getName();
            priority = Thread.currentThread().getPriority();
            started.countDown();
            try {
                if (blocks) {
                    // Nothing counts this latch down, so a blocking job waits until it is
                    // interrupted.
                    new CountDownLatch(1).await();
                }
                ran = true;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    }

    // Tasks run on the named pool thread; one task, and all tasks of an owner, are cancelled.
    @Test
    public void schedulesAndCancelsByTaskAndByOwner() throws InterruptedException {
        TaskExecutor<Job> executor = new TaskExecutor<>("upload", TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        Job blocker = new Job(true), a1 = new Job(false), a2 = new Job(false), b2 = new Job(false), unowned = new Job(false);
        executor.schedule("B", blocker);
        executor.schedule("A", a1);
        executor.schedule("A", a2);
        executor.schedule("B", b2);
        // Scheduled with no owner, it is never cancelled, yet its threadName is still null at the
        // end, so it never runs.
        executor.schedule(null, unowned);
        assertTrue(blocker.started.await(5, TimeUnit.SECONDS));

        executor.cancelTask(a1);
        assertTrue(a1.cancelled);
        // Cancelling one task calls its onCancel and takes it out of its owner's list, leaving a2.
        assertEquals(Arrays.asList(a2), executor.taskMap.get("A"));
        executor.cancelAll("A");
        assertTrue(a2.cancelled);
        assertTrue(executor.taskMap.get("A").isEmpty());
        assertEquals(Arrays.asList(blocker, b2), executor.taskMap.get("B"));
        // Cancelling the running task interrupts it; the queue goes on with b2.
        executor.cancelTask(blocker);

        // Shutdown lets the queued b2 finish, and awaitTermination waits for it.
        executor.executor.shutdown();
        assertTrue(executor.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(blocker.interrupted);
        assertTrue(b2.ran);
        assertNull(a1.threadName);
        assertNull(a2.threadName);
        assertNull(unowned.threadName);
        // Pool threads are named after the executor, a colon and a number, and run at minimum
        // priority.
        assertTrue(b2.threadName.matches("upload:\\d+"));
        assertEquals(Thread.MIN_PRIORITY, b2.priority);
        // Finished and cancelled tasks leave nothing behind in the owner lists, the owner map or
        // the futures.
        assertTrue(executor.taskMap.get("B").isEmpty());
        assertTrue(executor.taskOwners.isEmpty());
        assertTrue(executor.futures.isEmpty());
    }
}
