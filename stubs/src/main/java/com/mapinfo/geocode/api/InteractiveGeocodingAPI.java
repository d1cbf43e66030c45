// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

import com.mapinfo.geocode.GeocodingException;

public interface InteractiveGeocodingAPI {
    Response suggest(Address address, Preferences preferences) throws GeocodingException;
}
