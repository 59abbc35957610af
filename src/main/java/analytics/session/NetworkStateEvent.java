/*
 * An event with a single flag recording whether the network is connected.
 */
package analytics.session;

public final class NetworkStateEvent extends Event {

    public boolean connected;

    public NetworkStateEvent() {
        super("com.flurry.android.sdk.NetworkStateEvent");
    }
}
