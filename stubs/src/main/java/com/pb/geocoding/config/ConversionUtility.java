// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding.config;

import com.mapinfo.geocode.GeocoderPreferences;

import java.util.HashMap;

public class ConversionUtility {
    /**
     * Null for null; else geocoder preferences with a copy of the custom preferences.
     */
    public static GeocoderPreferences from(com.lanrarix.addressing.v1.Preferences preferences) {
        if (preferences == null) {
            return null;
        }
        GeocoderPreferences to = new GeocoderPreferences();
        if (preferences.getCustomPreferences() != null) {
            to.setCustomPreferences(new HashMap<>(preferences.getCustomPreferences()));
        }
        return to;
    }
}
