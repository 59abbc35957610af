// Stand-in for the analytics report sender, which sends the stored session reports to the
// analytics server. It sends nothing and contacts no server: process() does nothing.
package analytics.session;

public class ReportManager {
    public static ReportManager instance;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void process() {
    }
}
