/*
 * A plain mutable holder for a latitude/longitude pair and its accuracy.
 */
package analytics.session;

public final class GeoPoint {
    public double latitude;
    public double longitude;
    public float accuracy;
}
