/*
 * Mutable Capabilities: each getter returns exactly the object its setter last stored, or null
 * before any set, with no copying and no defaults.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.v1.Capabilities;
import java.util.List;
import java.util.Map;

public class DefaultCapabilities implements Capabilities {
    /**
     * Each provider entry is a string-to-string map whose keys are chosen by the code that fills
     * it.
     */
    private List<Map<String, String>> providers;
    private List<Feature> features;
    private List<FeatureDescription> descriptions;
    /**
     * Countries are keyed by string, and the code that fills the map sets the key format.
     */
    private Map<String, CountryField> countries;
    /**
     * Lists the DataField entries a provider can return.
     */
    private List<DataField> additionalFields;

    public List<Map<String, String>> getProviders() {
        return providers;
    }

    public void setProviders(List<Map<String, String>> providers) {
        this.providers = providers;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public List<FeatureDescription> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(List<FeatureDescription> descriptions) {
        this.descriptions = descriptions;
    }

    public Map<String, CountryField> getCountries() {
        return countries;
    }

    public void setCountries(Map<String, CountryField> countries) {
        this.countries = countries;
    }

    public List<DataField> getAdditionalFields() {
        return additionalFields;
    }

    public void setAdditionalFields(List<DataField> additionalFields) {
        this.additionalFields = additionalFields;
    }
}
