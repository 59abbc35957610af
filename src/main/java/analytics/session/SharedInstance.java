/*
 * Lazily creates a single shared instance, guarded by a synchronized getter.
 */
package analytics.session;

public class SharedInstance {

    public static SharedInstance instance;

    public static synchronized SharedInstance getInstance() {

        if (instance == null) {
            instance = new SharedInstance();
        }

        return instance;
    }

}
