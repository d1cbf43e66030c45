// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

import com.mapinfo.geocode.CountrySupport;
import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.midev.geometry.IPoint;

import java.util.List;

public interface GeocodingAPI {
    List<Dictionary> getConfiguredDictionaries() throws GeocodingException;

    CountrySupport getCapabilities() throws GeocodingException;

    Response geocode(GeocodeType type, Address address, Preferences preferences) throws GeocodingException;

    Response reverseGeocode(IPoint point, String country, Preferences preferences) throws GeocodingException;

    Response keyLookup(KeyType keyType, Key key, Preferences preferences) throws GeocodingException;

    void close();
}
