// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding.interactive;

import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.geocode.api.InteractiveGeocodingAPI;
import com.mapinfo.geocode.api.Preferences;
import com.pb.geocoding.CsvGeocoder;
import com.pb.geocoding.config.ConfigCountry;
import com.pb.geocoding.config.api.GeocodingConfiguration;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds the stand-in engine over the data sets of the countries listed for interactive use.
 */
public class InteractiveBuilder {
    private GeocodingConfiguration configuration;

    public InteractiveBuilder withConfiguration(GeocodingConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * The stand-in engine takes its preferences with each call; these are not kept.
     */
    public InteractiveBuilder withPreferences(Preferences preferences) {
        return this;
    }

    public InteractiveGeocodingAPI build() throws GeocodingException {
        List<String> interactive = configuration.getCountryPropertiesInteractive().stream()
                .map(ConfigCountry::getCountry).collect(Collectors.toList());
        List<ConfigCountry> countries = configuration.getConfigForAllCountries() == null ? null
                : configuration.getConfigForAllCountries().stream()
                        .filter(country -> interactive.contains(country.getCountry())).collect(Collectors.toList());
        return new CsvGeocoder(countries);
    }
}
