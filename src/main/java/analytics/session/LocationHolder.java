/*
 * A mutable wrapper for one GeoPoint reference, which starts out null.
 */
package analytics.session;

public final class LocationHolder {
    public GeoPoint location;
}
