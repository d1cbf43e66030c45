package com.lanrarix.addressing.configuration;

import com.lanrarix.addressing.v1.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the host hands a provider's factory: location settings (resourcesLocation,
 * runtimeLibLocation, configLocation, nativeBinariesLocation), default preferences, preferences by
 * feature label, and data sources.
 */
public class AddressingConfiguration {
    private final Map<String, Object> configuration = new HashMap<>();
    private Preferences preferences;
    private final Map<String, Preferences> preferencesByFeature = new HashMap<>();
    private List<DataSource> dataSources;

    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The preferences stored under the feature label, or else the default preferences.
     */
    public Preferences getPreferences(String label) {
        return preferencesByFeature.getOrDefault(label, preferences);
    }

    public void setPreferences(String label, Preferences preferences) {
        preferencesByFeature.put(label, preferences);
    }

    public List<DataSource> getDataSources() {
        return dataSources;
    }
}
