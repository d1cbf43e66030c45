/*
 * What physical point a location stands for, such as a parcel, front door or street access point;
 * label() returns the constant name.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.LocationType;

public enum LocationDescriptionTypes implements LocationType {
    PARCEL, BUILDING, FRONT_DOOR, DRIVEWAY, STREET_ACCESS_POINT, PARCEL_POINT, BACKFILL_POINT, VIRTUAL_POINT, INTERSECTION,
    PROJECTED_POINT, POSTAL_CODE, POSTAL_CODE_EXT, POINT_OF_INTEREST, POSTAL_BUILDING, STREET_BLOCK, PO_BOX;

    @Override
    public String label() {
        return name();
    }
}
