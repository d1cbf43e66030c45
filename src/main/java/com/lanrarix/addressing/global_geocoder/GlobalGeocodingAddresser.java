/*
 * Adapts a batch and an interactive geocoding engine to the Addresser interface. Each operation
 * converts the caller's Preferences and RequestAddress into engine types through the statically
 * imported from and geocodeType helpers, calls an engine, and wraps the engine response in
 * GlobalGeocoderResponse, GlobalGeocoderPredictionResponse or ParsedResponse. Engine faults
 * (GeocodingException) are rethrown as AddressingException, with a status mapped from the fault
 * info. The two engines and the configuration are fixed at construction and shared by every call.
 * A CountryResolver built from that configuration is handed to each standard response and to the
 * capabilities object.
 */
package com.lanrarix.addressing.global_geocoder;

import com.geocoding.country.CountryResolver;
import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.geocode.api.Address;
import com.mapinfo.geocode.api.Dictionary;
import com.mapinfo.geocode.api.GeocodeType;
import com.mapinfo.geocode.api.GeocodingAPI;
import com.mapinfo.geocode.api.InteractiveGeocodingAPI;
import com.mapinfo.geocode.api.Key;
import com.mapinfo.geocode.api.KeyType;
import com.mapinfo.geocode.util.GeocodeUtils;
import com.mapinfo.midev.geometry.IPoint;
import com.pb.geocoding.config.api.GeocodingConfiguration;
import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.LookupType;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.KeyValue;
import com.lanrarix.addressing.v1.model.LookupTypes;
import com.lanrarix.addressing.v1.model.ParsedAddress;
import com.lanrarix.addressing.v1.model.ParsedResponse;
import com.lanrarix.addressing.v1.model.PredictionResponse;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Response;
import com.lanrarix.addressing.v1.model.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.lanrarix.addressing.global_geocoder.ConversionUtility.from;
import static com.lanrarix.addressing.global_geocoder.ConversionUtility.geocodeType;

public class GlobalGeocodingAddresser implements Addresser {
    Logger logger = LoggerFactory.getLogger(GlobalGeocodingAddresser.class);
    GeocodingAPI geocodingAPI;
    CountryResolver countryResolver;
    /**
     * Null when no interactive engine exists; features then omits INTERACTIVE, and predict needs
     * it to be set.
     */
    InteractiveGeocodingAPI interactiveGeocodingAPI;
    GeocodingConfiguration configuration;

    public GlobalGeocodingAddresser(GeocodingAPI geocodingAPI,InteractiveGeocodingAPI interactiveGeocodingAPI,GeocodingConfiguration configuration) {
        this.geocodingAPI = geocodingAPI;
        this.interactiveGeocodingAPI=interactiveGeocodingAPI;
        // Built once here and reused by every GlobalGeocoderResponse and capabilities object this
        // instance creates.
        countryResolver = new CountryResolver(configuration);
        this.configuration=configuration;
    }

    @Override
    public List<Feature> features(String countryISO3) throws AddressingException {
        List<Feature> features = new ArrayList<>();
        try {
            // Dictionaries are only fetched when a batch engine exists; at least one configured
            // dictionary is what turns on the five batch features.
            List<Dictionary> dictionaries= geocodingAPI != null ? geocodingAPI.getConfiguredDictionaries() : null;
            if (geocodingAPI != null && dictionaries!= null && dictionaries.size() > 0){
                features.addAll(Arrays.asList(Features.GEOCODE, Features.VERIFY, Features.REVERSE_GEOCODE, Features.LOOKUP,Features.PARSE));
            }
            // INTERACTIVE also needs at least one country configured for interactive use, so an
            // interactive engine with a null or empty country map adds nothing.
            if (interactiveGeocodingAPI != null && configuration.getCountryPropertiesInteractive() != null && configuration.getCountryPropertiesInteractive().size() > 0) {
                features.add(Features.INTERACTIVE);
            }
            return features;
        } catch (GeocodingException e) {
            logger.error(e.getMessage(),e);
            throw new AddressingException(from(e.getFaultInfo()),e.getMessage(), e);
        }
        catch (Exception e) {
            logger.error(e.getMessage(),e);
            throw new AddressingException(Status.UNKNOWN_ERROR,e.getMessage(), e);
        }
    }

    @Override
    public void close() throws Exception {
        // Only the batch engine is closed here; the interactive engine is not touched.
        if (geocodingAPI!= null) {
            geocodingAPI.close();
        }
    }

    @Override
    public Response verify(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        try {
            com.mapinfo.geocode.api.Preferences prefs = from(preferences);
            Address address = from(requestAddress);
            // The geocode type is taken from the caller's preferences; verify and geocode make the
            // same engine call and differ only in the Features tag given to the response.
            com.mapinfo.geocode.api.Response response = geocodingAPI.geocode(geocodeType(preferences), address, prefs);
            return new GlobalGeocoderResponse(response,Features.VERIFY,preferences,countryResolver);
        } catch (GeocodingException e) {
            throw new AddressingException(from(e.getFaultInfo()),e.getMessage(), e);
        }
    }

    @Override
    public Response geocode(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        try {
            com.mapinfo.geocode.api.Preferences prefs = from(preferences);
            Address address = from(requestAddress);
            com.mapinfo.geocode.api.Response response = geocodingAPI.geocode(geocodeType(preferences), address, prefs);
            // The GEOCODE tag is the only difference from verify above.
            return new GlobalGeocoderResponse(response,Features.GEOCODE,preferences,countryResolver);
        } catch (GeocodingException e) {
            throw new AddressingException(from(e.getFaultInfo()),e.getMessage(), e);
        }
    }

    @Override
    public ParsedResponse parse(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        try {
            com.mapinfo.geocode.api.Preferences prefs = from(preferences);
            // A map is installed when the converted preferences carry none, so the put below
            // always has a target.
            if (prefs.getCustomPreferences() == null) {
                prefs.setCustomPreferences(new HashMap<>());
            }
            // ask the geocoder to return the parsed input in the response's custom values
            prefs.getCustomPreferences().put("RETURN_PARSED_INPUT","true");
            Address address = from(requestAddress);
            // Parsing always requests an ADDRESS geocode, whatever geocode type the caller's
            // preferences name.
            com.mapinfo.geocode.api.Response response = geocodingAPI.geocode(GeocodeType.ADDRESS, address, prefs);
            ParsedResponse parsedResponse = new ParsedResponse();
            // Status starts at ZERO_RESULTS and becomes OK only when the custom values convert
            // into a parsed address with at least one classification; otherwise parsed is never
            // set.
            parsedResponse.setStatus(Status.ZERO_RESULTS);
            if (response!= null && response.getCustomValues() != null && response.getCustomValues().size() > 0) {
                ParsedAddress parsedAddress = from(response.getCustomValues());
                if (parsedAddress!= null && parsedAddress.getClassifications() != null && parsedAddress.getClassifications().size() > 0) {
                    // At most one parsed address is returned, wrapped in a single-element list.
                    parsedResponse.setParsed(Arrays.asList(parsedAddress));
                    parsedResponse.setStatus(Status.OK);
                }
            }
            return parsedResponse;
        }
        catch (GeocodingException e) {
            throw new AddressingException(from(e.getFaultInfo()),e.getMessage(), e);
        }
    }

    @Override
    public PredictionResponse predict(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        try {
            com.mapinfo.geocode.api.Preferences prefs = from(preferences);
            Address address = from(requestAddress);
            // Suggestions come from the interactive engine, and unlike the other operations no
            // CountryResolver is passed to the response.
            com.mapinfo.geocode.api.Response response= interactiveGeocodingAPI.suggest(address,prefs);
            return new GlobalGeocoderPredictionResponse(response,Features.INTERACTIVE,preferences);
        }
        catch (GeocodingException e) {
            throw new AddressingException(from(e.getFaultInfo()),e.getMessage(), e);
        }
    }

    @Override
    public Response lookup(LookupType lookupType,Preferences preferences,KeyValue ... params) throws AddressingException {
        // A null varargs array is rejected before any conversion; an empty array passes and yields
        // a Key with neither country nor value set.
        if (params==null){
            throw new AddressingException(Status.INVALID_REQUEST,"KeyValue must not be null");
        }
        try{
            com.mapinfo.geocode.api.Preferences prefs = from(preferences);
            // The lookup type is converted to the engine's key type, which decides how the key
            // value is read.
            KeyType keyType = from(lookupType);
            Key key = new Key();
            // Key names match case-insensitively: country sets the country, while key, pbkey and
            // the PB_KEY and GNAF_PID labels all set the same value, so with several of them the
            // last one wins. For example, a GNAF_PID-labelled entry followed by a key entry leaves
            // the key entry's value. Any other name is ignored.
            for(KeyValue keyValue : params){
                if("country".equalsIgnoreCase(keyValue.getKey())){
                    key.setCountry(keyValue.getValue());
                 }
                 else if( "key".equalsIgnoreCase(keyValue.getKey()) || "pbkey".equalsIgnoreCase(keyValue.getKey()) ||  LookupTypes.PB_KEY.label().equalsIgnoreCase(keyValue.getKey()) || LookupTypes.GNAF_PID.label().equalsIgnoreCase(keyValue.getKey()) ){
                    key.setValue(keyValue.getValue());
                }
            }
            com.mapinfo.geocode.api.Response response = geocodingAPI.keyLookup(keyType,key,prefs);
            return new GlobalGeocoderResponse(response,Features.LOOKUP,preferences,countryResolver);
        }catch (GeocodingException e) {
            throw new AddressingException(from(e.getFaultInfo()),e.getMessage(), e);
        }
    }

    @Override
    public Response reverse(Double x, Double y, String countryCode, Preferences preferences) throws AddressingException {
        // Either coordinate being null gives INVALID_REQUEST without calling the engine.
        if(x!= null &&  y!= null){
            try {
                com.mapinfo.geocode.api.Preferences prefs = from(preferences);
                // x and y are read in the client coordinate system named by the converted
                // preferences, so the same numbers locate different points under different
                // systems.
                IPoint point = GeocodeUtils.getPointFromXY(x, y, prefs.getClientCoordSysName());
                com.mapinfo.geocode.api.Response response = geocodingAPI.reverseGeocode(point,countryCode,prefs);
                return new GlobalGeocoderResponse(response,Features.REVERSE_GEOCODE,preferences,countryResolver);
            }catch (GeocodingException e) {
                throw new AddressingException(from(e.getFaultInfo()),e.getMessage(), e);
            }
        }else{
            throw new AddressingException(Status.INVALID_REQUEST, "[x, y] must not be null");
        }
    }

    @Override
    public Capabilities capabilities() throws AddressingException {
        // A new capabilities object is built on each call from the batch engine and the shared
        // resolver; the interactive engine plays no part.
        return new GlobalGeocoderCapabilities(geocodingAPI,countryResolver);
    }
}
