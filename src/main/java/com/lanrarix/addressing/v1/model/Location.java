/*
 * A located result: a GeoJSON Feature from org.geojson, with a LocationExplanation of what kind of
 * location it is.
 */
package com.lanrarix.addressing.v1.model;

import org.geojson.Feature;

public class Location {
    private Feature feature;
    private LocationExplanation explanation;

    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public LocationExplanation getExplanation() {
        return explanation;
    }

    public void setExplanation(LocationExplanation explanation) {
        this.explanation = explanation;
    }
}
