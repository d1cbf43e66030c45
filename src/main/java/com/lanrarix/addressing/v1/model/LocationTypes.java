/*
 * Granularity of a location, from ADDRESS_POINT and STREET to CITY, ADMIN1 and COUNTRY, plus
 * UNKNOWN; label() returns the name.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.LocationType;

public enum LocationTypes implements LocationType {
    ADDRESS_POINT, ADDRESS_INTERPOLATED, NEAR_BY_ADDRESS, STREET, POSTAL, NEIGHBORHOOD, SUBURB, CITY, ADMIN2, ADMIN1, COUNTRY, UNKNOWN;

    @Override
    public String label() {
        return name();
    }
}
