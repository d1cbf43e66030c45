// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.midev.geometry;

public interface IPoint {
    double getX();

    double getY();

    String getCoordSys();
}
