package analytics.session;

/**
 * A unit of work for {@link TaskExecutor}. The executor keys its records by the task itself.
 */
public interface Task extends Runnable {
}
