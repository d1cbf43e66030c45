// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode;

public class GeocodeAddress extends com.mapinfo.geocode.api.Address {
}
