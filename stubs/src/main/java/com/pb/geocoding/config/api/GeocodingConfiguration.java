// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding.config.api;

import com.pb.geocoding.config.ConfigCountry;

import java.util.List;
import java.util.Map;

public interface GeocodingConfiguration {
    Map<String, Object> getConfigurations();

    void setConfig(Map<String, Object> config);

    List<ConfigCountry> getConfigForAllCountries();

    List<ConfigCountry> getCountryPropertiesInteractive();
}
