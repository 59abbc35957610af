// Stand-in for the Chartboost SDK (com.chartboost.sdk.CBLocation): the location names.
package com.chartboost.sdk;

public class CBLocation {
    public static final String LOCATION_DEFAULT = "Default";
}
