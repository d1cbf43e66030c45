/*
 * Converts the addressing API's preferences, request address, lookup type and configuration into
 * the geocoding engine's types, and maps engine exception codes back to API statuses. Each public
 * static method stands alone and keeps no state, so the methods can be called in any order. The
 * configuration conversion passes the API configuration map to an engine configuration builder. It
 * then patches the built result for remote mode and for library loading.
 */
package com.lanrarix.addressing.global_geocoder;

import com.mapinfo.geocode.ExceptionCode;
import com.mapinfo.geocode.GeocodeAddress;
import com.mapinfo.geocode.GeocoderPreferences;
import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.geocode.ReturnFields;
import com.mapinfo.geocode.api.Address;
import com.mapinfo.geocode.api.GeocodeType;
import com.mapinfo.geocode.api.KeyType;
import com.mapinfo.geocode.api.Preferences;
import com.mapinfo.geocode.context.GeocoderContext;
import com.pb.geocoding.config.ConfigCountry;
import com.pb.geocoding.config.ConfigurationBuilder;
import com.pb.geocoding.config.ConfigurationModel;
import com.pb.geocoding.config.JsonConfigurationImpl;
import com.pb.geocoding.config.api.GeocodingConfiguration;
import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.configuration.DataSource;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.LookupType;
import com.lanrarix.addressing.v1.model.AddressComponents;
import com.lanrarix.addressing.v1.model.LookupTypes;
import com.lanrarix.addressing.v1.model.ParsedAddress;
import com.lanrarix.addressing.v1.model.ParsedFieldClassification;
import com.lanrarix.addressing.v1.model.PredictionResult;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Status;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversionUtility {
    private static final Logger logger = LoggerFactory.getLogger(ConversionUtility.class);
    
    /**
     * Starts from the engine's own conversion of the preferences and makes sure the return-fields
     * descriptor and its custom-key collection exist before keys are added. Street address fields
     * are always requested and the four match and language keys are always added. The caller's
     * additional fields are appended only when from and its list are non-null.
     */
    public static Preferences from(com.lanrarix.addressing.v1.Preferences from) throws GeocodingException {
        Preferences to = com.pb.geocoding.config.ConversionUtility.from(from);

        // Falls back to empty engine preferences when the engine conversion yields null, so the
        // descriptor setup below always has an object to work on.
        if (to == null) {
            to = new GeocoderPreferences();
        }

        if (to.getReturnFieldsDescriptor() == null) {
            to.setReturnFieldsDescriptor(new ReturnFields());
        }
        if (to.getReturnFieldsDescriptor().getKeysOfCustomFieldsToReturn() == null) {
            to.getReturnFieldsDescriptor().setKeysOfCustomFieldsToReturn(new HashSet<>());
        }
        to.getReturnFieldsDescriptor().setReturnStreetAddressFields(true);
        to.getReturnFieldsDescriptor().getKeysOfCustomFieldsToReturn().addAll(Arrays.asList("MATCH_SCORE", "LANGUAGE", "MATCH_TYPE", "LOCATION_TYPE"));
        if (from != null && from.getReturnOfAdditionalFields() != null) {
            for (String field : from.getReturnOfAdditionalFields()) {
                to.getReturnFieldsDescriptor().getKeysOfCustomFieldsToReturn().add(field);
            }
        }
        return to;
    }

    /**
     * Defaults to ADDRESS and changes only for a non-empty GEOCODE_TYPE custom preference, which
     * is matched against the enum constant names after upper-casing.
     */
    public static GeocodeType geocodeType(com.lanrarix.addressing.v1.Preferences from) {
        GeocodeType to = GeocodeType.ADDRESS;

        if (from != null && from.getCustomPreferences() != null) {
            String type = from.getCustomPreferences().get("GEOCODE_TYPE");
            if (StringUtils.isNotEmpty(type)) {
                // For example, "address" becomes "ADDRESS" and yields GeocodeType.ADDRESS; a value
                // that names no constant makes valueOf throw IllegalArgumentException to the
                // caller.
                to = GeocodeType.valueOf(type.toUpperCase());
            }
        }

        return to;
    }

    public static ParsedAddress from(Map<String, String> custom) {
        ParsedAddress address = new ParsedAddress();
        // Each row is {API label, custom-field key}, and classifications come out in row order.
        // Rows whose key is absent or empty in the map are dropped, so a null or empty map gives
        // an empty classification list.
        String [][] fields = {
                {AddressComponents.PLACE_NAME.getLabel(), "PARSED_INPUT_PLACE_NAME"},
                {AddressComponents.STREET.getLabel(), "PARSED_INPUT_STREET_NAME"},
                {AddressComponents.UNIT.getLabel(), "PARSED_INPUT_UNIT_VALUE"},
                {AddressComponents.UNIT_TYPE.getLabel(), "PARSED_INPUT_UNIT_TYPE"},
                {AddressComponents.ADMIN1.getLabel(), "PARSED_INPUT_AREA_NAME_1"},
                {AddressComponents.ADMIN2.getLabel(), "PARSED_INPUT_AREA_NAME_2"},
                {AddressComponents.CITY.getLabel(), "PARSED_INPUT_AREA_NAME_3"},
                {AddressComponents.NEIGHBORHOOD.getLabel(), "PARSED_INPUT_AREA_NAME_4"},
                {AddressComponents.ADDRESS_NUMBER.getLabel(), "PARSED_INPUT_ADDRESS_NUMBER"},
                {AddressComponents.POSTAL_CODE_EXT.getLabel(), "PARSED_INPUT_POST_CODE_2"},
                {AddressComponents.POSTAL_CODE.getLabel(), "PARSED_INPUT_POST_CODE_1"},
                {AddressComponents.COUNTRY.getLabel(), "PARSED_INPUT_COUNTRY"},
                {AddressComponents.STREET_INTERSECTION.getLabel(), "PARSED_INPUT_INTERSECTING_STREET"},
                {AddressComponents.STREET_SUFFIX.getLabel(), "PARSED_INPUT_STREET_POST_TYPE"},
                {AddressComponents.STREET_PREFIX.getLabel(), "PARSED_INPUT_STREET_PRE_TYPE"},
                {AddressComponents.STREET_PRE_DIRECTIONAL.getLabel(), "PARSED_INPUT_STREET_PRE_DIRECTIONAL"},
                {AddressComponents.STREET_POST_DIRECTIONAL.getLabel(), "PARSED_INPUT_STREET_POST_DIRECTIONAL"}
        };
        List<ParsedFieldClassification> classifications = new ArrayList<>();
        for (String [] field : fields) {
            ParsedFieldClassification classification = from(field[0], field[1], custom);
            if (classification != null) {
                classifications.add(classification);
            }
        }
        address.setClassifications(classifications);
        return address;
    }

    /**
     * Returns null rather than an empty classification when the map is null, the key is empty or
     * the value found is empty; the caller relies on this to skip missing components.
     */
    public static ParsedFieldClassification from(String name, String key, Map<String, String> custom) {
        ParsedFieldClassification field = null;

        if (custom != null && StringUtils.isNotEmpty(key)) {
            // The key is upper-cased before lookup, so the map must store keys in upper case. For
            // example, {PARSED_INPUT_STREET_NAME=Main St} with the STREET row gives a
            // classification with STREET's label and the value Main St.
            String value = custom.get(key.toUpperCase());
            if (StringUtils.isNotEmpty(value)) {
                field = new ParsedFieldClassification();
                field.setLabel(name);
                field.setValue(value);
            }
        }

        return field;
    }

    /**
     * Compares labels rather than references, so any LookupType with a matching label is accepted.
     * A null input returns null, and a non-null type that matches neither supported label fails
     * with INVALID_REQUEST, naming the label.
     */
    public static KeyType from(LookupType from) throws AddressingException {
        if(from != null){
            if(LookupTypes.PB_KEY.label().equals(from.label())){
                return KeyType.PB_KEY;
            }
            if(LookupTypes.GNAF_PID.label().equals(from.label())){
                return KeyType.GNAF_PID;
            }
            throw new AddressingException(Status.INVALID_REQUEST, "Invalid lookup type:"+from.label());
        }
        return null;
    }


    /**
     * Copies the request into a new engine address field by field; from must be non-null, because
     * its getters are called unconditionally. Admin1 and admin2 go to area names 1 and 2, and city
     * and neighborhood go to area names 3 and 4.
     */
    public static Address from(RequestAddress from){
        Address to = new GeocodeAddress();
        // Address lines are handled only when the list is non-empty. The first line becomes the
        // main line and the second the last line, which is null when there is only one line.
        if(from.getAddressLines() != null && from.getAddressLines().size() > 0){
            String addressLine1 = getAddressLine(0, from.getAddressLines());
            String addressLine2 = getAddressLine(1, from.getAddressLines());
            to.setMainAddressLine(addressLine1);
            to.setAddressLastLine(addressLine2);
            // Every line, including any past the second, is also kept as a custom field numbered
            // from zero, so three lines give ADDRESS_LINE0, ADDRESS_LINE1 and ADDRESS_LINE2.
            to.setCustomFields(new HashMap<String,String>());
            for(int i = 0; i <= from.getAddressLines().size() -1; i++){
                to.getCustomFields().put("ADDRESS_LINE"+i, from.getAddressLines().get(i));
            }
        }
        to.setCountry(from.getCountry());
        to.setPostCode1(from.getPostalCode());
        to.setPostCode2(from.getPostalCodeExt());
        to.setAreaName1(from.getAdmin1());
        to.setAreaName2(from.getAdmin2());
        to.setAreaName3(from.getCity());
        to.setAreaName4(from.getNeighborhood());
        to.setPlaceName(from.getPlaceName());
        to.setUnitValue(from.getUnit());
        to.setUnitType(from.getUnitType());
        to.setStreetName(from.getStreet());
        to.setAddressNumber(from.getAddressNumber());
        return to;
    }

    /**
     * Returns null for an index past the end instead of throwing, which lets the caller ask for a
     * second line when only one exists.
     */
    private static String getAddressLine(int i, List<String> postalAddress) {
        if(i >= postalAddress.size()){
            return null;
        }
        return postalAddress.get(i);
    }

    /**
     * A null configuration yields an engine configuration over an empty model, and no settings are
     * read. Any exception thrown while building or patching, including a ClassCastException from a
     * setting that is not a string, is wrapped as INVALID_CONFIGURATION with the original message.
     */
    public static GeocodingConfiguration from(AddressingConfiguration from) throws AddressingException {
        if (from == null) {
            return new  JsonConfigurationImpl(new ConfigurationModel());
        }
        GeocodingConfiguration to = null;
        try {
            ConfigurationBuilder builder = new ConfigurationBuilder();
            // Each of the four settings is optional and applied only when non-empty.
            // resourcesLocation sets the resources path, and the other three become the
            // sdk.location, config.location and res.location builder properties.
            String value = (String) from.getConfiguration().get("resourcesLocation");
            if (StringUtils.isNotEmpty(value)) {
                builder = builder.withResourcesPath(Paths.get(value));
            }
            value = (String) from.getConfiguration().get("runtimeLibLocation");
            if (StringUtils.isNotEmpty(value)) {
                builder = builder.withProperty("sdk.location", value);
            }
            value = (String) from.getConfiguration().get("configLocation");
            if (StringUtils.isNotEmpty(value)) {
                builder = builder.withProperty("config.location", value);
            }

            value = (String) from.getConfiguration().get("nativeBinariesLocation");
            if (StringUtils.isNotEmpty(value)) {
                builder = builder.withProperty("res.location", value);
            }

            to = builder.build();

            // Stores the API configuration itself under the addressing key unless the built
            // configuration already holds a value there, creating the map first if it is absent.
            if (to != null) {
                if (to.getConfigurations() == null) {
                    to.setConfig(new HashMap<String, Object>());
                }

                if (to.getConfigurations().get("addressing") == null) {
                    to.getConfigurations().put("addressing", from);
                }
            }

            /*
             * With addressing.remote enabled, the USA configuration is marked as not remote.
             */
            String remote = System.getProperty("addressing.remote");
            logger.info("addressing.remote:" + remote);
            // Only the exact string true enables the patch; any other value, or an unset property,
            // leaves the country configurations as they were built. Every USA entry is marked, not
            // just the first.
            if (to != null && "true".equals(remote) && to.getConfigForAllCountries() != null) {
                boolean found = false;
                for (ConfigCountry country : to.getConfigForAllCountries()) {
                    if ("USA".equals(country.getCountry())) {
                        if (country.getProperties() == null) {
                            country.setProperties(new HashMap<String, String>());
                        }
                        country.getProperties().put("REMOTE", "false");
                        found = true;
                    }
                }

                // With no USA entry present, a new one is appended with an empty data-set list, so
                // the USA entry carries the REMOTE flag even when it was not configured.
                if (!found) {
                    ConfigCountry config = new ConfigCountry();
                    config.setCountry("USA");
                    config.setProperties(new HashMap<>());
                    config.getProperties().put("REMOTE", "false");
                    config.setDataSets(new ArrayList<>());
                    to.getConfigForAllCountries().add(config);
                }
            }
            // Written on every successful conversion, replacing any strategy value the
            // configuration map already held.
            to.getConfigurations().put("LIBRARY_LOADING_STRATEGY", GeocoderContext.LibraryLoaderStrategy.LIB_FIRST_FOUND_EXT_URL_CLASSLOADER.name());
        } catch (Exception e) {
            throw new AddressingException(Status.INVALID_CONFIGURATION, e.getMessage(), e);
        }
        return to;
    }

    private static Path[] getPaths(AddressingConfiguration from) throws AddressingException {
        List<DataSource> dataSource = from.getDataSources();
        Path[] paths = null;
        if (dataSource != null) {
            try {
                paths = new Path[dataSource.size()];
                for (int i = 0; i <= dataSource.size() - 1; i++) {
                    paths[i] = dataSource.get(i).dataLocation();
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        }
        return paths;
    }

    /**
     * Checks run in order and the first match wins. The two fatal codes give FATAL_EXCEPTION,
     * client-input problems such as a missing or unsupported country give INVALID_REQUEST, and
     * null, INTERNAL_ERROR and any unlisted code give UNKNOWN_ERROR.
     */
    public static Status from(ExceptionCode from){
        if(from == null){
            return Status.UNKNOWN_ERROR;
        }

        if(equals(from, ExceptionCode.GEOSTAN_FATAL_EXCEPTION) || equals(from,ExceptionCode.MAPMARKER_FATAL_EXCEPTION)){
            return Status.FATAL_EXCEPTION;
        }

        if(equals(from, ExceptionCode.MAPMARKER_EXCEPTION)){
            return Status.INVALID_REQUEST;
        }
        if(equals(from, ExceptionCode.REMOTE_EXCEPTION)){
            return Status.REMOTE_EXCEPTION;
        }
        if(equals(from, ExceptionCode.DATA_NOT_LICENSED)){
            return Status.DATA_NOT_LICENSED;
        }
        if( equals(from, ExceptionCode.COUNTRY_NOT_SUPPORTED) ||
                equals(from, ExceptionCode.NO_COUNTRY_SPECIFIED) ||
                equals(from, ExceptionCode.INVALID_CLIENT_INPUT) ||
                equals(from, ExceptionCode.REQUIRED_PARAMETER_MISSING)){
            return Status.INVALID_REQUEST;
        }
        if(equals(from, ExceptionCode.INTERNAL_ERROR)){
            return Status.UNKNOWN_ERROR;
        }

        if(equals(from, ExceptionCode.INVALID_CONFIGURATION)){
            return Status.INVALID_CONFIGURATION;
        }
        return Status.UNKNOWN_ERROR;
    }

    /**
     * Two codes count as equal when they are the same reference or, if both are non-null, when
     * their name() values are equal; two nulls match through the reference check.
     */
    private static boolean equals(ExceptionCode from, ExceptionCode of){
        if(from == of){
            return true;
        }
        if(from != null && of != null){
            if(from.name().equals(of.name())){
                return true;
            }
        }
        return false;
    }


    /**
     * Returns a new result whose ten fields are set through the getters and setters of the given
     * one; a null input yields an empty result rather than null.
     */
    public static PredictionResult clone(PredictionResult from){
        PredictionResult to = new PredictionResult();
        if(from != null){
            to.setDistance(from.getDistance());
            to.setPrediction(from.getPrediction());
            to.setAddress(from.getAddress());
            to.setAddressLines(from.getAddressLines());
            to.setCustomFields(from.getCustomFields());
            to.setParsed(from.getParsed());
            to.setParsedAddress(from.getParsedAddress());
            to.setLocation(from.getLocation());
            to.setScore(from.getScore());
            to.setExplanation(from.getExplanation());
        }
        return to;
    }


}
