/*
 * Builds a GlobalGeocodingAddresser from an AddressingConfiguration in two stages. The first
 * converts the configuration and builds the batch engine with the general preferences. The second
 * builds an interactive engine only when the converted configuration lists interactive countries,
 * using the preferences stored under the INTERACTIVE label. Every failure in either stage,
 * including a null configuration, surfaces as AddressingException with INVALID_CONFIGURATION.
 */
package com.lanrarix.addressing.global_geocoder.factory;

import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.geocode.api.GeocodingAPI;
import com.mapinfo.geocode.api.InteractiveGeocodingAPI;
import com.mapinfo.geocode.api.Preferences;
import com.pb.geocoding.GeocoderBuilder;
import com.pb.geocoding.config.api.GeocodingConfiguration;
import com.pb.geocoding.interactive.InteractiveBuilder;
import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.global_geocoder.GlobalGeocodingAddresser;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.factory.AddressFactory;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.Status;

import static com.lanrarix.addressing.global_geocoder.ConversionUtility.from;

public class GlobalGeocodingAddressFactory implements AddressFactory {
    @Override
    public String label() {
        // The same label as PreexistingGeocoderAddressFactory; the two are told apart by priority.
        return "ggs";
    }

    @Override
    public Addresser getAddresser(AddressingConfiguration configuration) throws AddressingException {
        GeocodingAPI geocodingAPI = null;
        GeocodingConfiguration geocodingConfiguration = null;
        InteractiveGeocodingAPI interactiveGeocodingAPI=null;
        try {
            // This throw happens inside the try, so the first catch rewraps it, keeping
            // INVALID_CONFIGURATION and the message.
            if (configuration == null) {
                throw new AddressingException(Status.INVALID_CONFIGURATION,
                        "configuration must not be null");
            }
            geocodingConfiguration = from(configuration);
            GeocoderBuilder geocoderBuilder = new GeocoderBuilder();

            geocodingAPI = geocoderBuilder
                    .withConfiguration(geocodingConfiguration)
                    .withPreferences(from(configuration.getPreferences()))
                    .build();

        } catch (GeocodingException | AddressingException e) {
            throw new AddressingException(Status.INVALID_CONFIGURATION,
                    e.getMessage(), e);
        }catch (Exception e) {
            throw new AddressingException(Status.INVALID_CONFIGURATION,
                    e.getMessage(), e);
        }

        try {
            // Without interactive countries interactiveGeocodingAPI stays null, and the addresser
            // then does not report INTERACTIVE.
            if(geocodingConfiguration!= null && geocodingConfiguration.getCountryPropertiesInteractive() != null && geocodingConfiguration.getCountryPropertiesInteractive().size() > 0) {
                // Preferences are fetched under the INTERACTIVE feature label, so interactive
                // suggestions can be tuned apart from batch geocoding.
                Preferences preferencesForInteractive = from(configuration.getPreferences(Features.INTERACTIVE.label()));
                InteractiveBuilder interactiveBuilder = new InteractiveBuilder();
                interactiveGeocodingAPI = interactiveBuilder
                        .withConfiguration(geocodingConfiguration)
                        .withPreferences(preferencesForInteractive)
                        .build();
            }
        }catch(GeocodingException e){
                throw new AddressingException(Status.INVALID_CONFIGURATION, e.getMessage(), e);
        }catch (Exception e) {
            throw new AddressingException(Status.INVALID_CONFIGURATION,e.getMessage(), e);
        }
        return new GlobalGeocodingAddresser(geocodingAPI,interactiveGeocodingAPI,geocodingConfiguration);
    }
    @Override
    public int priority() {
        // 5 here against 1 for PreexistingGeocoderAddressFactory, which shares the ggs label.
        return 5;
    }
}
