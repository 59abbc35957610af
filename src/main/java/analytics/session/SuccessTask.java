/*
 * When completed with status 200, loads sessions and marks the current session's report as
 * succeeded; any other status, or no current session, changes nothing.
 */
package analytics.session;

public final class SuccessTask extends BackgroundTask {
  public final int statusCode;

  public SuccessTask(Owner owner, int statusCode) {
    super();
    this.statusCode = statusCode;
  }

  @Override public final void complete() {
    if (this.statusCode == 200) {
      Sessions.ensureLoaded();
      SessionInfo sessionObject = Sessions.getCurrentSession();
      if (sessionObject != null) {
        sessionObject.reportSucceeded = true;
      }
    }
  }
}
