/*
 * A handler task that, when run, asks the shared ReportManager to process.
 */
package analytics.session;

public final class SessionEndTask extends HandlerTask {

    public SessionEndTask(SessionTracker sessionHolder) {}

    @Override
    public final void execute() {
        ReportManager.getInstance().process();
    }
}
