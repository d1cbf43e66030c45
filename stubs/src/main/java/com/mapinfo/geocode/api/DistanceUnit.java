// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

public enum DistanceUnit {
    METERS, FEET, MILES, KILOMETERS;

    /**
     * The unit of that name, or null when there is none.
     */
    public static DistanceUnit fromValue(String value) {
        for (DistanceUnit unit : values()) {
            if (unit.name().equals(value)) {
                return unit;
            }
        }
        return null;
    }
}
