// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding.config;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.geocoding.config.api.GeocodingConfiguration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class ConfigurationBuilder {
    private Path resourcesPath;
    private final Map<String, String> properties = new HashMap<>();

    public ConfigurationBuilder withResourcesPath(Path resourcesPath) {
        this.resourcesPath = resourcesPath;
        return this;
    }

    public ConfigurationBuilder withProperty(String name, String value) {
        properties.put(name, value);
        return this;
    }

    /**
     * Reads the JSON file named by the property config.location, else config.json in the resources
     * path, else gives an empty configuration. Data set paths are taken relative to the file's folder.
     */
    public GeocodingConfiguration build() throws IOException {
        Path file = properties.containsKey("config.location") ? Paths.get(properties.get("config.location"))
                : resourcesPath == null ? null : resourcesPath.resolve("config.json");
        ConfigurationModel model = new ConfigurationModel();
        if (file != null && (properties.containsKey("config.location") || Files.exists(file))) {
            model = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(file.toFile(), ConfigurationModel.class);
            Path folder = file.toAbsolutePath().getParent();
            if (model.getCountries() != null) {
                for (ConfigCountry country : model.getCountries()) {
                    if (country.getDataSets() != null) {
                        country.setDataSets(country.getDataSets().stream()
                                .map(dataSet -> folder.resolve(dataSet).toString()).collect(Collectors.toList()));
                    }
                }
            }
        }
        return new JsonConfigurationImpl(model);
    }
}
