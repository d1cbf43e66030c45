/*
 * Explains a Location through three LocationType slots, type, description and designation, plus a
 * string map of extra metadata. The slots take the interface, so a LocationTypes or a
 * LocationDescriptionTypes constant can fill any of them.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.LocationType;
import java.util.Map;

public class LocationExplanation {
    private LocationType type;
    private LocationType description;
    private LocationType designation;
    /**
     * Extra details go in as free string pairs.
     */
    private Map<String, String> additionalMetadata;

    public LocationType getType() {
        return type;
    }

    public void setType(LocationType type) {
        this.type = type;
    }

    public LocationType getDescription() {
        return description;
    }

    public void setDescription(LocationType description) {
        this.description = description;
    }

    public LocationType getDesignation() {
        return designation;
    }

    public void setDesignation(LocationType designation) {
        this.designation = designation;
    }

    public Map<String, String> getAdditionalMetadata() {
        return additionalMetadata;
    }

    public void setAdditionalMetadata(Map<String, String> additionalMetadata) {
        this.additionalMetadata = additionalMetadata;
    }
}
