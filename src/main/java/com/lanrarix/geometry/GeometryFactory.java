package com.lanrarix.geometry;

import org.geojson.Crs;
import org.geojson.Feature;
import org.geojson.Point;

import java.util.Collections;

public class GeometryFactory {
    /**
     * A GeoJSON feature holding one point, x as longitude and y as latitude, in the named
     * coordinate system.
     */
    public static Feature simplePoint(double x, double y, String srsName) {
        Crs crs = new Crs();
        crs.setProperties(Collections.singletonMap("name", srsName));
        Feature feature = new Feature();
        feature.setGeometry(new Point(x, y));
        feature.setCrs(crs);
        return feature;
    }
}
