// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode;

public class GeocoderPreferences extends com.mapinfo.geocode.api.Preferences {
}
