/*
 * Converts a geocoder API response into this Response, building one Result per candidate in the
 * order the candidates arrive. For each candidate the constructor resolves a casing mode from the
 * preferences and a locale from the candidate's LANGUAGE field, then threads both through the
 * private build and applyCasing helpers. These helpers produce the country, admin levels, street
 * parts and other text fields. When enabled, the cased parts are gathered into a key map and
 * passed to the address formatter for a single line and address lines. Custom fields are filtered
 * through the static REMOVE_FOR_ALL and REMOVE_FOR_VERIFY sets, and the status is set from whether
 * any result was produced.
 */
package com.lanrarix.addressing.global_geocoder;

import com.geocoding.country.CountryNames;
import com.geocoding.country.CountryResolver;
import com.mapinfo.geocode.api.Candidate;
import com.mapinfo.geocode.api.FieldsMatching;
import com.mapinfo.geocode.util.GeocodeUtils;
import com.mapinfo.midev.geometry.IPoint;
import com.lanrarix.addressing.casing.AddressCasing;
import com.lanrarix.addressing.casing.AddressCasing.AddressCase;
import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.configuration.Admin1Identifier;
import com.lanrarix.addressing.configuration.ConfigurationFactory;
import com.lanrarix.addressing.formatter.AddressFormatterFactory;
import com.lanrarix.addressing.formatter.FormattedResponse;
import com.lanrarix.addressing.formatter.StreetBuilder;
import com.lanrarix.addressing.formatter.StreetBuilder.StreetComponent;
import com.lanrarix.addressing.formatter.v1.AddressFormatter;
import com.lanrarix.addressing.global_geocoder.metadata.LocationTypeCalculator;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.MatchType;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.model.AddressMatch;
import com.lanrarix.addressing.v1.model.AdminField;
import com.lanrarix.addressing.v1.model.CountryField;
import com.lanrarix.addressing.v1.model.Explanation;
import com.lanrarix.addressing.v1.model.Location;
import com.lanrarix.addressing.v1.model.MatchDescription;
import com.lanrarix.addressing.v1.model.MatchTypes;
import com.lanrarix.addressing.v1.model.Response;
import com.lanrarix.addressing.v1.model.ResponseAddress;
import com.lanrarix.addressing.v1.model.Result;
import com.lanrarix.addressing.v1.model.Status;
import com.lanrarix.geometry.GeometryFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This class converts the Candidates in the GGS Response to Results.
 */

public class GlobalGeocoderResponse extends Response {

    /**
     * Keys of the candidate custom fields that carry short names, read once per admin level. They
     * are also listed in REMOVE_FOR_ALL, which is initialized later in textual order, so the set
     * holds these strings only while these declarations stay above it.
     */
    public static String ADMIN1_SHORT = "AREA_NAME_1_SHORT";
    public static String ADMIN2_SHORT = "AREA_NAME_2_SHORT";
    public static String CITY_SHORT = "AREA_NAME_3_SHORT";
    public static String NEIGHBORHOOD_SHORT = "AREA_NAME_4_SHORT";

    /**
     * Returns the raw String stored under the name, or null when there are no preferences or no
     * custom preference map.
     */
    public static String getCustomPreferenceValue(String preferenceName, Preferences preferences) {
        String returnValue = null;

        // A null preferences object and a null custom map both yield null rather than throwing.
        if (preferences != null && preferences.getCustomPreferences() != null) {
            returnValue = preferences.getCustomPreferences().get(preferenceName);
        }
        return returnValue;
    }

    /**
     * A missing or empty value gives defaultValue, and any other value gives true only when it is
     * exactly "true", so "TRUE" or "yes" give false. This differs from customBoolean, which also
     * accepts "yes" and defaults to false.
     */
    public static boolean getCustomPreferenceBoolean(String preferenceName, Preferences preferences, boolean defaultValue) {
        boolean result = defaultValue;
        String value = getCustomPreferenceValue(preferenceName, preferences);
        if (!StringUtils.isEmpty(value)) {
            result = "true".equals(value);
        }

        return result;
    }

    public GlobalGeocoderResponse(final com.mapinfo.geocode.api.Response response, final Feature featureType,
            final Preferences preferences, CountryResolver resolver) throws AddressingException {

        // Starts empty so that a response with no candidates ends with ZERO_RESULTS below.
        setResults(new ArrayList<>());

        for(Candidate candidate : response.getCandidates()) {

            Result result = new Result();
            Explanation explanation = new Explanation();
            // The per-field match flags and the MATCH_TYPE custom value become the explanation's
            // match description.
            explanation.setAddressMatch(create(candidate.getMatchedFields(), candidate.getCustomFieldValue("MATCH_TYPE")));
            explanation.setSource(new HashMap<>());
            explanation.getSource().put("label", "ggs");
            result.setExplanation(explanation);
            // The score is parsed as a double and truncated, so "87.9" gives 87, and a missing
            // score gives 0. A non-numeric value throws NumberFormatException, which is not caught
            // here.
            String score = candidate.getCustomFieldValue("MATCH_SCORE");

            if(StringUtils.isNotEmpty(score)){
                result.setScore(Double.valueOf(score).intValue());
            }else {
                result.setScore(0);
            }

            // A value such as "en_US" becomes that locale. A malformed value is swallowed and
            // leaves the locale null, which is then passed on to casing and formatting.
            String lang = candidate.getCustomFieldValue("LANGUAGE");
            Locale localeFromPreference = null;
            if (StringUtils.isNotEmpty(lang)) {
                try {
                    localeFromPreference = LocaleUtils.toLocale(lang);
                } catch (Exception ignore) {
                    // default for IllegalArgumentException.
                }
            }
            
            // The upper-cased country is treated as the ISO alpha-3 code for the resolver and for
            // every casing call.
            String country = candidate.getAddress().getCountry() != null ? candidate.getAddress().getCountry().toUpperCase() : null;
            // resolve can throw IllegalArgumentException for an unknown ADDRESS_CASING value, and
            // that exception escapes the constructor.
            AddressCase addressCase = resolve(preferences);
            ResponseAddress responseAddress = new ResponseAddress();
            // The country is built first because admin1 resolution reads its alpha-2 code. build
            // never returns null, so that read is safe, although the code may be null when the
            // resolver is absent or fails.
            responseAddress.setCountry(build(country, resolver, addressCase, localeFromPreference));
            responseAddress.setFormattedStreetAddress(candidate.getFormattedStreetAddress());
            responseAddress.setFormattedLocationAddress(candidate.getFormattedLocationAddress());
            responseAddress
                    .setAdmin1(resolveAdmin1(candidate.getAreaName1(), candidate.getCustomFieldValue(ADMIN1_SHORT), responseAddress.getCountry().getIsoAlpha2Code(),
                            country, addressCase, localeFromPreference));
            responseAddress.setAdmin2(build(candidate.getAreaName2(), candidate.getCustomFieldValue(ADMIN2_SHORT), country, addressCase,
                    localeFromPreference));
            responseAddress.setCity(build(candidate.getAreaName3(), candidate.getCustomFieldValue(CITY_SHORT), country, addressCase,
                    localeFromPreference));
            responseAddress.setNeighborhood(build(candidate.getAreaName4(), candidate.getCustomFieldValue(NEIGHBORHOOD_SHORT), country, addressCase,
                    localeFromPreference));
            responseAddress.setAddressNumber(candidate.getAddressNumber());
            responseAddress.setStreet(applyCasing(candidate.getStreetName(), country, addressCase, localeFromPreference));
            responseAddress.setPlaceName(applyCasing(candidate.getPlaceName(), country, addressCase, localeFromPreference));
            responseAddress.setUnit(applyCasing(candidate.getUnitValue(), country, addressCase, localeFromPreference));
            responseAddress.setUnitType(applyCasing(candidate.getUnitType(), country, addressCase, localeFromPreference));
            responseAddress.setPostalCode(candidate.getPostCode1());
            responseAddress.setPostalCodeExt(candidate.getPostCode2());
            // BUILDING is placed on the address here, and REMOVE_FOR_ALL keeps it out of the
            // copied custom fields.
            responseAddress.setBuilding(applyCasing(candidate.getCustomFieldValue("BUILDING"), country, addressCase, localeFromPreference));

            try {
                // Formatting is on unless the preference is set to some non-empty value other than
                // exactly "true".
                if (getCustomPreferenceBoolean("RETURN_FORMATTED_ADDRESS", preferences, true)) {
                    // The street parts are joined by the street formatter for the candidate's raw
                    // country. When that yields an empty string, the cased street name is used as
                    // the road instead.
                    Map<StreetBuilder.StreetComponent, String> streetMap = build(candidate, addressCase, localeFromPreference);
                    String singleLine = StreetBuilder.getFormatter().format(streetMap, candidate.getAddress().getCountry(),
                            localeFromPreference);
                    String road = StringUtils.isEmpty(singleLine) ? responseAddress.getStreet() : singleLine;
                    Map<String, Object> map = new HashMap<>();
                    map.put("unit_value", responseAddress.getUnit());
                    // unit_type is only added alongside a non-empty unit, so a type on its own
                    // never reaches the formatter.
                    if (StringUtils.isNotEmpty(responseAddress.getUnit())) {
                        map.put("unit_type", responseAddress.getUnitType());
                    }
                    String state = null;
                    // The short name is preferred, so admin1 with long "California" and short "CA"
                    // gives state "CA". The long name is used only when the short name is empty.
                    if (responseAddress.getAdmin1() != null) {
                        state = StringUtils.isNoneEmpty(responseAddress.getAdmin1().getShortName()) ?
                                responseAddress.getAdmin1().getShortName() :
                                        responseAddress.getAdmin1().getLongName();
                    }
                    map.put("place_name", responseAddress.getPlaceName());
                    map.put("house_number", responseAddress.getAddressNumber());
                    map.put("road", road);
                    map.put("postcode", responseAddress.getPostalCode());
                    map.put("postcode_extension", responseAddress.getPostalCodeExt());
                    map.put("state", state);
                    map.put("county", responseAddress.getAdmin2() == null ? null : responseAddress.getAdmin2().getLongName());
                    map.put("city", responseAddress.getCity() == null ? null : responseAddress.getCity().getLongName());
                    map.put("neighborhood", responseAddress.getNeighborhood() == null ? null : responseAddress.getNeighborhood().getLongName());
                    map.put("building", responseAddress.getBuilding());
                    map.put("building_group",
                            applyCasing(candidate.getCustomFieldValue("BUILDING_GROUP"), country, addressCase, localeFromPreference));
                    map.put("building_entrance",
                            applyCasing(candidate.getCustomFieldValue("BUILDING_ENTRANCE"), country, addressCase, localeFromPreference));
                    map.put("floor", applyCasing(candidate.getCustomFieldValue("FLOOR"), country, addressCase, localeFromPreference));
                    map.put("corridor", applyCasing(candidate.getCustomFieldValue("CORRIDOR"), country, addressCase, localeFromPreference));
                    map.put("stair", applyCasing(candidate.getCustomFieldValue("STAIR"), country, addressCase, localeFromPreference));
                    // The country name was already cased in build and is passed through casing a
                    // second time here.
                    if (responseAddress.getCountry() != null && !StringUtils.isEmpty(responseAddress.getCountry().getName())) {
                        map.put("country",
                                applyCasing(responseAddress.getCountry().getName(), country, addressCase, localeFromPreference));
                    }

                    // Nulls are dropped so the formatter only sees keys with values; empty strings
                    // stay in the map.
                    map.values().removeIf(Objects::isNull);

                    AddressFormatter formatter = AddressFormatterFactory.getFormatter();
                    // The formatter is keyed by the alpha-3 code, which may be null when the
                    // candidate had no country.
                    FormattedResponse formattedResponse = formatter.format(map, responseAddress.getCountry().getIsoAlpha3Code(),
                            localeFromPreference, AddressFormatter.Category.ADDRESS);
                    responseAddress.setFormattedAddress(formattedResponse.getSingleLineAddress());
                    result.setAddressLines(formattedResponse.getAddressLines());
                }
            }catch (Exception ex){
                // Any failure while formatting any candidate aborts the whole conversion with
                // UNKNOWN_ERROR, not just that candidate.
                throw new AddressingException(Status.UNKNOWN_ERROR, ex.getMessage(), ex);
            }
            result.setAddress(responseAddress);

            // PRECISION_CODE is added only when configuration allows it, ahead of the filtered
            // copy of the address custom fields.
            result.setCustomFields(new HashMap<>());
            if (ConfigurationFactory.shouldReturnFields("PRECISION_CODE", preferences)) {
                result.getCustomFields().put("PRECISION_CODE", candidate.getPrecisionCode());
            }
            // A key is copied only when it passes three checks in turn. It must not be in
            // REMOVE_FOR_ALL, it must not be in REMOVE_FOR_VERIFY when the feature label is
            // Verify, and configuration must allow it. For example, GEOHASH is dropped only for
            // Verify, while LAT is always dropped.
            for(String key :candidate.getAddress().getCustomFields().keySet()){
                if (!REMOVE_FOR_ALL.contains(key)){
                    if(!(Features.VERIFY.label().equals(featureType.label()) && REMOVE_FOR_VERIFY.contains(key))) {
                        if(ConfigurationFactory.shouldReturnFields(key, preferences)) {
                            result.getCustomFields().put(key, candidate.getAddress().getCustomFields().get(key));
                        }
                    }
                }
            }

            // The parsed input comes from the response-level custom values, so every result
            // receives the same parsed data, converted separately for each of the two setters.
            if(customBoolean("RETURN_PARSED_INPUT", preferences)){
                result.setParsed( Collections.singletonMap("ggs", Arrays.asList(ConversionUtility.from(response.getCustomValues()))));
                result.setParsedAddress(Arrays.asList(ConversionUtility.from(response.getCustomValues())));
            }

            // A location is only attached for geocode, lookup and reverse geocode. A candidate
            // without a point still gets a Location carrying only the explanation.
            if (featureType == Features.GEOCODE || featureType == Features.LOOKUP || featureType == Features.REVERSE_GEOCODE) {
                IPoint point = candidate.getPoint();
                Location location = new Location();
                if (point != null) {
                    location.setFeature(
                            GeometryFactory.simplePoint(point.getX(), point.getY(), GeocodeUtils.getSRSName(point.getCoordSys())));
                }

                location.setExplanation(LocationTypeCalculator.getInstance().createLocationExplanation(candidate));
                result.setLocation(location);
            }

            getResults().add(result);
        }

        // Status reflects the result count: OK for one or more, ZERO_RESULTS for none.
        if(getResults().size() > 0){
            setStatus(Status.OK);

        }else{
            setStatus(Status.ZERO_RESULTS);

        }
    }

    /**
     * When the candidate has no short name, the long name is looked up first as a state code and
     * then as a state name. A match supplies both names, which replace the candidate's values.
     * Otherwise the candidate's own names are used unchanged.
     */
    private AdminField resolveAdmin1(String longName, String shortName, String isoAlpha2Code, String country, AddressCase addressCase,
        Locale localeFromPreference) {
        if(StringUtils.isEmpty(shortName)) {
            AdminField field = Admin1Identifier.getInstance().fromStateCode(isoAlpha2Code, longName, localeFromPreference);
            if(field == null) {
                field = Admin1Identifier.getInstance().fromStateName(isoAlpha2Code, longName, localeFromPreference);
            }

            if(field != null) {
                return build(field.getLongName(), field.getShortName(), country, addressCase, localeFromPreference);
            }
        }
        return build(longName, shortName, country, addressCase, localeFromPreference);
    }

    /**
     * Cases each street part for the candidate's upper-cased country; parts missing on the
     * candidate still get a key in the map. The country is derived here independently of the
     * constructor, in the same way.
     */
    Map<StreetComponent, String> build(Candidate candidate, AddressCase addressCase, Locale localeFromPreference) {
        Map<StreetComponent, String> map = new HashMap<>();
        String country = candidate.getAddress().getCountry() != null ? candidate.getAddress().getCountry().toUpperCase()
                : null;
        map.put(StreetComponent.STREET_NAME, applyCasing(candidate.getStreetName(), country, addressCase, localeFromPreference));
        map.put(StreetComponent.POST_THOROUGHFARE,
                applyCasing(candidate.getCustomFieldValue("POST_THOROUGHFARE_TYPE"), country, addressCase, localeFromPreference));
        map.put(StreetComponent.PRE_THOROUGHFARE,
                applyCasing(candidate.getCustomFieldValue("PRE_THOROUGHFARE_TYPE"), country, addressCase, localeFromPreference));
        map.put(StreetComponent.PRE_DIRECTIONAL,
                applyCasing(candidate.getCustomFieldValue("PRE_DIRECTIONAL"), country, addressCase, localeFromPreference));
        map.put(StreetComponent.POST_DIRECTIONAL,
                applyCasing(candidate.getCustomFieldValue("POST_DIRECTIONAL"), country, addressCase, localeFromPreference));
        map.put(StreetComponent.PRE_ADDRESS,
                applyCasing(candidate.getCustomFieldValue("PRE_ADDRESS"), country, addressCase, localeFromPreference));
        map.put(StreetComponent.POST_ADDRESS,
                applyCasing(candidate.getCustomFieldValue("POST_ADDRESS"), country, addressCase, localeFromPreference));
        return map;
    }


    private CountryField build(String countryIso3, CountryResolver countryResolver, AddressCase addressCase,
        Locale locale) {
        // The alpha-3 code is set even when it is null. Any exception from the resolver is
        // swallowed, so callers may receive a field with only that code set.
        CountryField countryField = new CountryField();
        countryField.setIsoAlpha3Code(countryIso3);
        try {
            if (countryResolver != null) {
                CountryNames names = countryResolver.getCountryNames(countryIso3);
                if (names != null) {
                    countryField.setIsoAlpha2Code(names.getIsoAlpha2());
                    countryField.setIsoNumericCode(names.getNumeric());
                    countryField.setName(applyCasing(names.getDisplayName(), countryIso3, addressCase, locale));
                }
            }
        }catch(Exception ex){
            // ignored, return what has been set so far
        }
        return countryField;
    }

    private AdminField build(String longName, String shortName, String country, AddressCase addressCase,
            Locale locale) {
        // Returns null only when both names are empty. The short name falls back to the long name
        // as given, without casing, while the long name is cased, so the two can differ in case.
        if (StringUtils.isNotEmpty(longName) || StringUtils.isNotEmpty(shortName)) {
            return new AdminFieldBuilder().withLongName(applyCasing(longName, country, addressCase, locale))
                    .withShortName(StringUtils.isEmpty(shortName) ? longName : shortName).build();
        }

        return null;
    }

    /**
     * Accepts exactly "true" or "yes" and returns false for a missing name, missing preferences or
     * any other value.
     */
    private boolean customBoolean(String fieldName, Preferences preferences) {
        if(StringUtils.isNotEmpty(fieldName) && (preferences != null) && preferences.getCustomPreferences() != null){
            String value = preferences.getCustomPreferences().get(fieldName);
            return (("true".equals(value)) || ("yes".equals(value)));
        }
        return false;
    }

    /**
     * Every cased field in this class goes through this one call, so a change here affects all of
     * them.
     */
    private String applyCasing(String value, String isoCountry, AddressCase casing, Locale locale) {
            return AddressCasing.getInstance().format(casing, value, isoCountry, locale);
    }


    /**
     * Defaults to NONE. A set value must match an enum constant name exactly, because valueOf is
     * case-sensitive.
     */
    private AddressCase resolve(Preferences preferences) {
        AddressCase casing = AddressCase.NONE;

        if (preferences != null && preferences.getCustomPreferences() != null) {
            final String caseSetting = preferences.getCustomPreferences().get("ADDRESS_CASING");
            if(StringUtils.isNotEmpty(caseSetting)){
                casing = AddressCase.valueOf(caseSetting);
            }

        }
        return casing;
    }


    /**
     * The type is left unset for an empty MATCH_TYPE. Descriptions follow a fixed order and are
     * only produced when match flags exist, so a null FieldsMatching gives an empty list.
     */
    private static AddressMatch create(final FieldsMatching fieldsMatching, final String type) {
        AddressMatch addressMatch = new AddressMatch();
        if(StringUtils.isNotEmpty(type)) {
            addressMatch.setType(create(type));
        }
        List<MatchDescription> descriptions = new ArrayList<>();
        if (fieldsMatching != null) {
            descriptions.add(createMatchDescription("placeName", fieldsMatching.isMatchOnPlaceName()));
            descriptions.add(createMatchDescription("addressNumber", fieldsMatching.isMatchOnAddressNumber()));
            descriptions.add(createMatchDescription("admin1", fieldsMatching.isMatchOnAreaName1()));
            descriptions.add(createMatchDescription("admin2", fieldsMatching.isMatchOnAreaName2()));
            descriptions.add(createMatchDescription("city", fieldsMatching.isMatchOnAreaName3()));
            descriptions.add(createMatchDescription("neighborhood", fieldsMatching.isMatchOnAreaName4()));
            // suburb has no corresponding flag, so it is always reported as NONE.
            descriptions.add(createMatchDescription("suburb", false));
            descriptions.add(createMatchDescription("street", fieldsMatching.isMatchOnStreetName()));
            descriptions.add(createMatchDescription("postalCode", fieldsMatching.isMatchOnPostCode1()));
            descriptions.add(createMatchDescription("streetType", fieldsMatching.isMatchOnStreetType()));
            descriptions.add(createMatchDescription("postalCodeExt", fieldsMatching.isMatchOnPostCode2()));
            descriptions.add(createMatchDescription("streetDirectional", fieldsMatching.isMatchOnStreetDirectional()));
        }
        addressMatch.setDescription(descriptions);
        return addressMatch;
    }

    private static MatchDescription createMatchDescription(final String label, boolean value) {
        MatchDescription matchDescription = new MatchDescription();
        matchDescription.setLabel(label);
        matchDescription.setMatchType(createMatchType(value));
        return matchDescription;
    }

    /**
     * Unknown strings and NONMATCH both map to NOMATCH. The caller never passes an empty string,
     * so the switch never sees null.
     */
    private static MatchType create(final String val) {
        final MatchType res;
        switch (val) {
            case "ADDRESS":
                res = MatchTypes.ADDRESS;
                break;
            case "STREET":
                res = MatchTypes.STREET;
                break;
            case "ADMIN":
                res = MatchTypes.ADMIN;
                break;
            case "POBOX":
                res = MatchTypes.POBOX;
                break;
            case "POI":
                res = MatchTypes.POI;
                break;
            case "NONMATCH":
            default:
                res = MatchTypes.NOMATCH;
                break;
        }
        return res;
    }

    /**
     * A true flag reports "EXACT" and a false flag reports "NONE"; there is no partial level.
     */
    private static String createMatchType(final boolean value) {
        return value ? "EXACT" : "NONE";
    }

    // Custom fields never copied into the result, whatever the feature
    private static final Set<String> REMOVE_FOR_ALL = new HashSet<>(
            Arrays.asList("LAT", "LON", "MATCH_SCORE", "SCORE", "LOCATION_TYPE", "MATCHED_DB", "BUILDING", "ADDRESS_LINE1", "ADDRESS_LINE2",
                    "ADDRESS_LINE3", "ADDRESS_LINE4", "ADDRESS_LINE5", "ADDRESS_LINE6", "ADDRESS_LINE7", "ADDRESS_LINE8", "ADDRESS_LINE9",
                    "ADDRESS_LINE10", "ADDRESS_LINE11", ADMIN1_SHORT, ADMIN2_SHORT,
                    CITY_SHORT, NEIGHBORHOOD_SHORT));

    // Custom fields left out of the Verify response only
    private static final Set<String> REMOVE_FOR_VERIFY = new HashSet<>(
            Arrays.asList("GEOHASH"));

}
