/*
 * Reports which features and countries a geocoding service supports, in the form the addressing
 * API expects. The constructor does all the work once. It records a single provider, and for a
 * service with at least one supported country it builds one feature description per dictionary and
 * a country table keyed by code, with names filled in from the country resolver. The getters only
 * return what the constructor stored in the shared DefaultCapabilities.
 */
package com.lanrarix.addressing.global_geocoder;

import com.geocoding.country.CountryNames;
import com.geocoding.country.CountryResolver;
import com.mapinfo.geocode.CountrySupport;
import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.geocode.api.Dictionary;
import com.mapinfo.geocode.api.GeocodingAPI;
import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.model.CountryField;
import com.lanrarix.addressing.v1.model.DataField;
import com.lanrarix.addressing.v1.model.DefaultCapabilities;
import com.lanrarix.addressing.v1.model.FeatureDescription;
import com.lanrarix.addressing.v1.model.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalGeocoderCapabilities implements Capabilities {
    private static final String PROVIDER = "ggs";

    /**
     * Holds everything the getters return; additional fields are never set in this class, so
     * getAdditionalFields reports whatever DefaultCapabilities holds by default.
     */
    DefaultCapabilities capabilities = new DefaultCapabilities();

    /**
     * With a null service, or one that reports no supported countries, only the provider list is
     * set, and features, descriptions and countries keep their defaults. A GeocodingException from
     * the service is rethrown as an AddressingException with UNKNOWN_ERROR.
     */
    public GlobalGeocoderCapabilities(GeocodingAPI geocodingService , CountryResolver resolver)
            throws AddressingException {
        capabilities.setProviders(Arrays.asList(Collections.singletonMap("name", PROVIDER)));
        if (geocodingService != null) {
            try {
                if (geocodingService.getCapabilities().getSupportedCountries().size() > 0) {
                    capabilities.setFeatures(Arrays.asList(Features.GEOCODE, Features.VERIFY, Features.REVERSE_GEOCODE));
                    capabilities.setDescriptions(new ArrayList<>());
                    capabilities.setCountries(new HashMap<>());
                    for (Dictionary dictionary : geocodingService.getConfiguredDictionaries()) {
                        // Dictionaries without country support information add no description. The
                        // countries of all of a dictionary's support entries are joined into one
                        // list, which stays null if no entry lists countries; such a description
                        // is still added with its three features.
                        if (dictionary.getCountrySupportInformation() != null) {
                            FeatureDescription description = new FeatureDescription();
                            description.setProvider(PROVIDER);
                            for (CountrySupport support : dictionary.getCountrySupportInformation()) {
                                if (support.getSupportedCountries() != null) {
                                    if (description.getCountries() == null) {
                                        description.setCountries(new ArrayList<>());
                                    }
                                    description.getCountries().addAll(support.getSupportedCountries());
                                }
                            }
                            description.setFeatures(Arrays.asList(Features.GEOCODE, Features.VERIFY, Features.REVERSE_GEOCODE));
                            capabilities.getDescriptions().add(description);

                            if (description.getCountries() != null) {
                                for (String name : description.getCountries()) {
                                    // The first dictionary that lists a country creates its entry
                                    // and later ones reuse it, so a country named by two
                                    // dictionaries appears once in the table but in both
                                    // descriptions.
                                    CountryField country = capabilities.getCountries().get(name);
                                    if (country == null) {
                                        country = new CountryField();
                                        country.setIsoAlpha3Code(name);
                                        CountryNames names = resolver.getCountryNames(name);
                                        // When the resolver has no names for the code, the entry
                                        // keeps only its alpha-3 code.
                                        if (names != null) {
                                            country.setIsoNumericCode(names.getNumeric());
                                            country.setIsoAlpha2Code(names.getIsoAlpha2());
                                            country.setName(names.getDisplayName());
                                        }
                                        capabilities.getCountries().put(name, country);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (GeocodingException e) {
                throw new AddressingException(Status.UNKNOWN_ERROR, e.getMessage(), e);
            }
        }
    }

    @Override
    public List<FeatureDescription> getDescriptions() {
        return capabilities.getDescriptions();
    }

    @Override
    public List<DataField> getAdditionalFields() {
        return capabilities.getAdditionalFields();
    }

    @Override
    public Map<String, CountryField> getCountries() {
        return capabilities.getCountries();
    }

    @Override
    public List<Map<String, String>> getProviders() {
        return capabilities.getProviders();
    }

    @Override
    public List<Feature> getFeatures() {
        return capabilities.getFeatures();
    }


}
