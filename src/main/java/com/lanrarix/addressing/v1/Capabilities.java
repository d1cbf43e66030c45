/*
 * View of what a provider offers: provider entries as string maps, features, feature descriptions,
 * countries keyed by string, and additional fields.
 */
package com.lanrarix.addressing.v1;

import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.v1.model.CountryField;
import com.lanrarix.addressing.v1.model.DataField;
import com.lanrarix.addressing.v1.model.FeatureDescription;

import java.util.List;
import java.util.Map;

public interface Capabilities {
    List<Map<String, String>> getProviders();

    List<Feature> getFeatures();

    List<FeatureDescription> getDescriptions();

    Map<String, CountryField> getCountries();

    List<DataField> getAdditionalFields();
}
