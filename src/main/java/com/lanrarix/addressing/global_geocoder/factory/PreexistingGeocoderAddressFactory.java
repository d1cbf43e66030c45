/*
 * Supplies addressers around engines that were built elsewhere, ignoring the
 * AddressingConfiguration passed at request time. It shares the ggs label with
 * GlobalGeocodingAddressFactory but reports priority 1.
 */
package com.lanrarix.addressing.global_geocoder.factory;

import com.mapinfo.geocode.api.GeocodingAPI;
import com.mapinfo.geocode.api.InteractiveGeocodingAPI;
import com.pb.geocoding.config.api.GeocodingConfiguration;
import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.global_geocoder.GlobalGeocodingAddresser;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.factory.AddressFactory;
import com.lanrarix.addressing.v1.factory.Addresser;

public class PreexistingGeocoderAddressFactory implements AddressFactory {
    GeocodingAPI geocodingAPI;
    InteractiveGeocodingAPI interactiveGeocodingAPI;
    GeocodingConfiguration configuration;

    /**
     * Leaves the interactive engine and configuration null, so the addresser never reports
     * INTERACTIVE, and its CountryResolver is built from a null configuration.
     */
    public PreexistingGeocoderAddressFactory(GeocodingAPI geocodingAPI) {
        this.geocodingAPI = geocodingAPI;
    }

    public PreexistingGeocoderAddressFactory(GeocodingAPI geocodingAPI,InteractiveGeocodingAPI interactiveGeocodingAPI,GeocodingConfiguration configuration) {
        this.geocodingAPI = geocodingAPI;
        this.interactiveGeocodingAPI=interactiveGeocodingAPI;
        this.configuration=configuration;
    }

    @Override
    public String label() {
        return "ggs";
    }

    @Override
    public Addresser getAddresser(AddressingConfiguration addressingConfiguration) throws AddressingException {
        // Each call returns a new addresser over the same engine instances, so closing any one of
        // them closes the shared batch engine for all.
        return new GlobalGeocodingAddresser(geocodingAPI, interactiveGeocodingAPI,configuration);
    }
    
    @Override
    public int priority() {
        return 1;
    }
}
