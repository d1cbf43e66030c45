/*
 * Ties one provider name to a list of countries, as strings, and a list of features. Capabilities
 * reports a list of these next to its flat feature list.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.common.Feature;
import java.util.List;

public class FeatureDescription {
    private String provider;
    private List<String> countries;
    private List<Feature> features;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public List<String> getCountries() {
        return countries;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
}
