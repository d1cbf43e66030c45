// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding;

import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.geocode.api.GeocodingAPI;
import com.mapinfo.geocode.api.Preferences;
import com.pb.geocoding.config.api.GeocodingConfiguration;

/**
 * Builds the stand-in engine over the data sets of every configured country.
 */
public class GeocoderBuilder {
    private GeocodingConfiguration configuration;

    public GeocoderBuilder withConfiguration(GeocodingConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * The stand-in engine takes its preferences with each call; these are not kept.
     */
    public GeocoderBuilder withPreferences(Preferences preferences) {
        return this;
    }

    public GeocodingAPI build() throws GeocodingException {
        return new CsvGeocoder(configuration.getConfigForAllCountries());
    }
}
