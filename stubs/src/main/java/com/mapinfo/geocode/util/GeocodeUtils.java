// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.util;

import com.mapinfo.midev.geometry.IPoint;

public class GeocodeUtils {
    private record XYPoint(double getX, double getY, String getCoordSys) implements IPoint {
    }

    /**
     * A point in the named coordinate system; no name means "epsg:4326".
     */
    public static IPoint getPointFromXY(double x, double y, String coordSysName) {
        return new XYPoint(x, y, coordSysName == null ? "epsg:4326" : coordSysName);
    }

    /**
     * In this stand-in a coordinate system is held by its name.
     */
    public static String getSRSName(String coordSys) {
        return coordSys;
    }
}
