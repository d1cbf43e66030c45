// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding.config;

import com.pb.geocoding.config.api.GeocodingConfiguration;

import java.util.List;
import java.util.Map;

/**
 * A configuration read from a JSON file, with a map of further settings.
 */
public class JsonConfigurationImpl implements GeocodingConfiguration {
    private final ConfigurationModel model;
    private Map<String, Object> config;

    public JsonConfigurationImpl(ConfigurationModel model) {
        this.model = model;
    }

    @Override
    public Map<String, Object> getConfigurations() {
        return config;
    }

    @Override
    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }

    @Override
    public List<ConfigCountry> getConfigForAllCountries() {
        return model.getCountries();
    }

    @Override
    public List<ConfigCountry> getCountryPropertiesInteractive() {
        return model.getCountryPropertiesInteractive();
    }
}
