/*
 * Turns one geocoder Response into a PredictionResponse by building one PredictionResult per
 * candidate, all inside the constructor. For each candidate the constructor fills in the
 * explanation, distance and score. It then applies casing to the address fields, formats a street
 * and full address, filters custom fields, and adds the parsed input and location where they are
 * wanted. The casing mode comes from the ADDRESS_CASING preference, and the locale comes from the
 * candidate's LANGUAGE field. Both are resolved per candidate and passed to every applyCasing call
 * and to both formatters. When EXPANDED_RANGE_UNIT is "true", extra results cloned from the base
 * result are appended for each range and each unit. The status is set last from whether any
 * prediction was produced.
 */
package com.lanrarix.addressing.global_geocoder;

import com.mapinfo.geocode.api.Candidate;
import com.mapinfo.geocode.api.CandidateRange;
import com.mapinfo.geocode.api.CandidateRangeUnit;
import com.mapinfo.geocode.api.FieldsMatching;
import com.mapinfo.geocode.api.Response;
import com.mapinfo.geocode.util.GeocodeUtils;
import com.mapinfo.midev.geometry.IPoint;
import com.lanrarix.addressing.casing.AddressCasing;
import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.configuration.ConfigurationFactory;
import com.lanrarix.addressing.formatter.AddressFormatterFactory;
import com.lanrarix.addressing.formatter.FormattedResponse;
import com.lanrarix.addressing.formatter.StreetBuilder;
import com.lanrarix.addressing.formatter.v1.AddressFormatter;
import com.lanrarix.addressing.v1.MatchType;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.model.AddressMatch;
import com.lanrarix.addressing.v1.model.CountryField;
import com.lanrarix.addressing.v1.model.Distance;
import com.lanrarix.addressing.v1.model.DistanceUnit;
import com.lanrarix.addressing.v1.model.Explanation;
import com.lanrarix.addressing.v1.model.Location;
import com.lanrarix.addressing.v1.model.MatchDescription;
import com.lanrarix.addressing.v1.model.MatchTypes;
import com.lanrarix.addressing.v1.model.ParsedAddress;
import com.lanrarix.addressing.v1.model.ParsedFieldClassification;
import com.lanrarix.addressing.v1.model.PredictionResponse;
import com.lanrarix.addressing.v1.model.PredictionResult;
import com.lanrarix.addressing.v1.model.ResponseAddress;
import com.lanrarix.addressing.v1.model.Status;
import com.lanrarix.geometry.GeometryFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;

public class GlobalGeocoderPredictionResponse extends PredictionResponse {

    /**
     * Keys in this set are never copied into a result's custom fields, whatever the preferences or
     * feature.
     */
    private static final Set<String> REMOVE_FOR_ALL = new HashSet<String>(Arrays.asList("LAT", "LON", "MATCH_SCORE", "SCORE", "LOCATION_TYPE", "MATCHED_DB"));
    /**
     * Keys here are dropped only when the feature's label equals the VERIFY label.
     */
    private static final Set<String> REMOVE_FOR_VERIFY = new HashSet<String>(Arrays.asList("GEOHASH"));

    public GlobalGeocoderPredictionResponse(Response response, Feature feature, Preferences preferences) {
        // A fresh list is installed first, because every result below is appended through
        // getPredictions().add.
        this.setPredictions(new ArrayList<>());

        for (Candidate candidate : response.getCandidates()) {
            Explanation explanation = new Explanation();
            // The explanation's match type is chosen from the candidate's MATCH_TYPE custom value,
            // and its field descriptions from the matched-field flags.
            explanation.setAddressMatch(create(
                    candidate.getMatchedFields(),
                    candidate.getCustomFieldValue("MATCH_TYPE"),
                    candidate));
            explanation.setSource(new HashMap<>());
            explanation.getSource().put("label", "ggs");

            PredictionResult result = new PredictionResult();
            result.setPrediction(candidate.getFormattedAddress());
            // Yields null when DISTANCE is empty, so the result then carries no distance.
            result.setDistance(from(
                    candidate.getCustomFieldValue("DISTANCE"),
                    candidate.getCustomFieldValue("DISTANCE_UNIT")));
            result.setExplanation(explanation);

            String score = candidate.getCustomFieldValue("MATCH_SCORE");
            // The score is parsed as a double and truncated toward zero, so "87.9" becomes 87; an
            // empty score leaves the score unset.
            if (StringUtils.isNotEmpty(score)) {
                result.setScore(Double.valueOf(score).intValue());
            }

            String language = candidate.getCustomFieldValue("LANGUAGE");
            Locale locale = null;
            if (StringUtils.isNotEmpty(language)) {
                // A language such as "fr_CA" becomes Locale fr_CA; any parse failure is swallowed
                // and the locale stays null for casing and formatting.
                try {
                    locale = LocaleUtils.toLocale(language);
                } catch (Exception e) { }
            }

            // The country is uppercased once here and passed as the ISO code to every casing call;
            // it is null when the candidate has no country.
            String country = candidate.getAddress().getCountry() != null ? candidate.getAddress().getCountry().toUpperCase() : null;
            AddressCasing.AddressCase addressCase = resolve(preferences);

            ResponseAddress address = new ResponseAddress();
            address.setFormattedStreetAddress(candidate.getFormattedStreetAddress());
            address.setFormattedLocationAddress(candidate.getFormattedLocationAddress());
            // The long name gets the chosen casing, while the short name keeps the raw value from
            // the candidate.
            address.setAdmin1(new AdminFieldBuilder()
                    .withLongName(applyCasing(candidate.getAddress().getAreaName1(), country, addressCase, locale))
                    .withShortName(candidate.getAddress().getAreaName1())
                    .build());
            address.setAdmin2(new AdminFieldBuilder()
                    .withLongName(applyCasing(candidate.getAddress().getAreaName2(), country, addressCase, locale))
                    .withShortName(candidate.getAddress().getAreaName2())
                    .build());
            address.setCity(new AdminFieldBuilder()
                    .withLongName(applyCasing(candidate.getAddress().getAreaName3(), country, addressCase, locale))
                    .withShortName(candidate.getAddress().getAreaName3())
                    .build());
            address.setNeighborhood(new AdminFieldBuilder()
                    .withLongName(applyCasing(candidate.getAddress().getAreaName4(), country, addressCase, locale))
                    .withShortName(candidate.getAreaName4())
                    .build());
            address.setAddressNumber(candidate.getAddressNumber());
            address.setStreet(applyCasing(candidate.getStreetName(), country, addressCase, locale));
            address.setPlaceName(applyCasing(candidate.getPlaceName(), country, addressCase, locale));
            address.setUnit(applyCasing(candidate.getUnitValue(), country, addressCase, locale));
            address.setUnitType(applyCasing(candidate.getUnitType(), country, addressCase, locale));
            address.setPostalCode(candidate.getPostCode1());
            address.setPostalCodeExt(candidate.getPostCode2());
            CountryField countryField = new CountryField();
            // The country code itself also goes through casing, and the cased value is later
            // passed to the address formatter as its country.
            countryField.setIsoAlpha3Code(applyCasing(candidate.getAddress().getCountry(), country, addressCase, locale));
            address.setCountry(countryField);
            // Any exception while formatting leaves the formatted address and address lines unset,
            // but the address is still attached to the result below.
            try {
                Map<StreetBuilder.StreetComponent, String> streetComponents = build(candidate, preferences, addressCase, locale);
                String street = StreetBuilder.getFormatter().format(streetComponents, candidate.getAddress().getCountry(), locale);
                // Falls back to the cased street name when the street formatter returns null or an
                // empty string.
                street = StringUtils.isEmpty(street) ? address.getStreet() : street;

                final Map<String, Object> components = new HashMap<String, Object>();
                components.put("unit_value", address.getUnit());
                // A unit type is only passed along with a unit value, so a lone type such as "Apt"
                // with no number is not printed.
                if (StringUtils.isNotEmpty(address.getUnit()))
                    components.put("unit_type", address.getUnitType());
                components.put("place_name", address.getPlaceName());
                components.put("house_number", address.getAddressNumber());
                components.put("road", street);
                components.put("postcode", address.getPostalCode());
                components.put("postcode_extension", address.getPostalCodeExt());
                components.put("state", address.getAdmin1().getLongName());
                components.put("county", address.getAdmin2().getLongName());
                components.put("city", address.getCity().getLongName());
                components.put("building", address.getBuilding());
                // Null entries are stripped so the formatter sees only the components that
                // actually have values.
                components.values().removeIf(Objects::isNull);

                FormattedResponse formattedResponse = AddressFormatterFactory.getFormatter().format(components, address.getCountry().getIsoAlpha3Code(), locale, AddressFormatter.Category.ADDRESS);
                address.setFormattedAddress(formattedResponse.getSingleLineAddress());
                result.setAddressLines(formattedResponse.getAddressLines());
            } catch (Exception e) { }
            result.setAddress(address);
            result.setCustomFields(new HashMap<>());

            // PRECISION_CODE is added separately, gated by configuration rather than taken from
            // the address custom fields.
            if (ConfigurationFactory.shouldReturnFields("PRECISION_CODE", preferences))
                result.getCustomFields().put("PRECISION_CODE", candidate.getPrecisionCode());

            // For example, GEOHASH is skipped for VERIFY; for GEOCODE it is copied if
            // configuration allows it. LAT is skipped for every feature.
            for (String key: candidate.getAddress().getCustomFields().keySet())
                if (!REMOVE_FOR_ALL.contains(key))
                    if (Features.VERIFY.label().equals(feature.label()) && REMOVE_FOR_VERIFY.contains(key))
                        continue;
                    else if (ConfigurationFactory.shouldReturnFields(key, preferences))
                        result.getCustomFields().put(key, candidate.getAddress().getCustomFields().get(key));

            // Accepts "true" or "yes". The parsed input comes from response-level values, so every
            // candidate's result gets the same parsed address.
            if (customBoolean("RETURN_PARSED_INPUT", preferences))
                result.setParsedAddress(Arrays.asList(from(response.getCustomValues())));
            // Features are compared by identity here, unlike the label comparison above; a null
            // point still yields an empty Location.
            if (feature == Features.GEOCODE || feature == Features.LOOKUP || feature == Features.INTERACTIVE) {
                IPoint point = candidate.getPoint();
                Location location = new Location();
                if (point != null)
                    location.setFeature(GeometryFactory.simplePoint(point.getX(), point.getY(), GeocodeUtils.getSRSName(point.getCoordSys())));
                result.setLocation(location);
            }

            // The base result is added before its expansions. The order is therefore the
            // candidate, then each range followed by that range's units.
            getPredictions().add(result);
            // Only the exact string "true" enables expansion here; customBoolean would also accept
            // "yes".
            Map<String, String> custom = preferences.getCustomPreferences();
            // expand each range and its units into separate predictions
            if (candidate.getRanges() != null &&
                    candidate.getRanges().size() > 0 &&
                    custom != null &&
                    "true".equals(custom.get("EXPANDED_RANGE_UNIT"))) {

                for (CandidateRange candidateRange : candidate.getRanges()) {

                    // Each range result copies the base result but replaces its prediction and
                    // custom fields wholesale. For example, 2 ranges with 3 units each give 1 + 2
                    // + 6 = 9 results.
                    PredictionResult rangeResult = ConversionUtility.clone(result);
                    rangeResult.setPrediction(candidateRange.getFormattedAddress());
                    rangeResult.setCustomFields(candidateRange.getCustomValues());

                    getPredictions().add(rangeResult);

                    if (candidateRange.getUnits() != null && candidateRange.getUnits().size() > 0) {

                        for (CandidateRangeUnit candidateRangeUnit : candidateRange.getUnits()) {
                            // A unit result is cloned from its range result, so it keeps
                            // everything except the prediction and custom fields, which come from
                            // the unit.
                            PredictionResult unitResult = ConversionUtility.clone(rangeResult);
                            unitResult.setPrediction(candidateRangeUnit.getFormattedAddress());
                            unitResult.setCustomFields(candidateRangeUnit.getCustomValues());

                            getPredictions().add(unitResult);
                        }
                    }
                }

            }

        }
        // ZERO_RESULTS is set when there are no candidates or no predictions were added; range
        // expansions count toward the size.
        if (getPredictions().size() > 0)
            this.setStatus(Status.OK);
        else
            this.setStatus(Status.ZERO_RESULTS);

    }

    /**
     * Every street component key is put into the map even when its value is null, and each value
     * gets the same casing as the constructor's fields. The country is derived again exactly as in
     * the constructor.
     */
    Map<StreetBuilder.StreetComponent, String> build(final Candidate candidate, final Preferences preferences, final AddressCasing.AddressCase addressCase, final Locale locale) {
        Map<StreetBuilder.StreetComponent, String> streetComponents = new HashMap<>();
        String country = candidate.getAddress().getCountry() != null ? candidate.getAddress().getCountry().toUpperCase() : null;
        streetComponents.put(StreetBuilder.StreetComponent.STREET_NAME, applyCasing(candidate.getStreetName(), country, addressCase, locale));
        streetComponents.put(StreetBuilder.StreetComponent.POST_THOROUGHFARE, applyCasing(candidate.getCustomFieldValue("POST_THOROUGHFARE_TYPE"), country, addressCase, locale));
        streetComponents.put(StreetBuilder.StreetComponent.PRE_THOROUGHFARE, applyCasing(candidate.getCustomFieldValue("PRE_THOROUGHFARE_TYPE"), country, addressCase, locale));
        streetComponents.put(StreetBuilder.StreetComponent.PRE_DIRECTIONAL, applyCasing(candidate.getCustomFieldValue("PRE_DIRECTIONAL"), country, addressCase, locale));
        streetComponents.put(StreetBuilder.StreetComponent.POST_DIRECTIONAL, applyCasing(candidate.getCustomFieldValue("POST_DIRECTIONAL"), country, addressCase, locale));
        streetComponents.put(StreetBuilder.StreetComponent.PRE_ADDRESS, applyCasing(candidate.getCustomFieldValue("PRE_ADDRESS"), country, addressCase, locale));
        streetComponents.put(StreetBuilder.StreetComponent.POST_ADDRESS, applyCasing(candidate.getCustomFieldValue("POST_ADDRESS"), country, addressCase, locale));
        return streetComponents;
    }


    /**
     * The unit string is uppercased before lookup. A null lookup or an empty unit leaves the unit
     * null. Any enum constant not listed falls to METER. An empty value returns null whatever the
     * unit.
     */
    public Distance from(String val, String unit) {
        Distance distance = null;
        DistanceUnit distanceUnit = null;
        if (StringUtils.isNotEmpty(unit)) {
            com.mapinfo.geocode.api.DistanceUnit geocoderDistanceUnit = com.mapinfo.geocode.api.DistanceUnit.fromValue(unit.toUpperCase());
            if (geocoderDistanceUnit != null)
                switch (geocoderDistanceUnit) {
                    case METERS:
                        distanceUnit = DistanceUnit.METER;
                        break;
                    case FEET:
                        distanceUnit = DistanceUnit.FOOT;
                        break;
                    case MILES:
                        distanceUnit = DistanceUnit.MILE;
                        break;
                    case KILOMETERS:
                        distanceUnit = DistanceUnit.KILOMETER;
                        break;
                    default:
                        distanceUnit = DistanceUnit.METER;
                        break;
                }
        }
        // The number is parsed as a double, so "12.5" with a unit that maps to MILES becomes 12.5
        // MILE.
        if (StringUtils.isNotEmpty(val))
            distance = new Distance(Double.valueOf(val), distanceUnit);
        return distance;
    }

    /**
     * The match is case-sensitive: "true" and "yes" give true, but "TRUE" or "Yes" give false. A
     * null preferences or map gives false.
     */
    private boolean customBoolean(String key, Preferences preferences) {
        if (StringUtils.isEmpty(key) || preferences == null || preferences.getCustomPreferences() == null)
            return false;
        String value = preferences.getCustomPreferences().get(key);
        return "true".equals(value) || "yes".equals(value);
    }

    /**
     * Delegates to the shared AddressCasing instance, passing the mode, value, ISO code and
     * locale.
     */
    private String applyCasing(String value, String iso3, AddressCasing.AddressCase addressCase, Locale locale) {
        return AddressCasing.getInstance().format(addressCase, value, iso3, locale);
    }
    /**
     * Defaults to NONE when preferences or its custom map is null or the value is empty. Otherwise
     * the value must exactly match an AddressCase constant name, since Enum.valueOf throws
     * IllegalArgumentException on any other string.
     */
    private AddressCasing.AddressCase resolve(Preferences preferences) {
        AddressCasing.AddressCase addressCase = AddressCasing.AddressCase.NONE;
        if (preferences == null || preferences.getCustomPreferences() == null)
            return addressCase;
        String casing = preferences.getCustomPreferences().get("ADDRESS_CASING");
        return StringUtils.isNotEmpty(casing) ? AddressCasing.AddressCase.valueOf(casing) : addressCase;
    }

    private static ParsedAddress from(Map<String, String> custom) {
        ParsedAddress address = new ParsedAddress();
        // Each pair maps an output label to a parsed-input key. The order of this table fixes the
        // order of the classifications.
        String keys[][] = { { "placeName", "PARSED_INPUT_PLACE_NAME" }
                ,{"street","PARSED_INPUT_STREET_NAME"}
                ,{"unit","PARSED_INPUT_UNIT_VALUE"}
                ,{"unitType","PARSED_INPUT_UNIT_TYPE"}
                ,{"admin1","PARSED_INPUT_AREA_NAME_1"}
                ,{"admin2","PARSED_INPUT_AREA_NAME_2"}
                ,{"city","PARSED_INPUT_AREA_NAME_3"}
                ,{"neighborhood", "PARSED_INPUT_AREA_NAME_4" }
                ,{"addressNumber","PARSED_INPUT_ADDRESS_NUMBER"}
                ,{"postalCodeExt","PARSED_INPUT_POST_CODE_2"}
                ,{"postalCode","PARSED_INPUT_POST_CODE_1"}
                ,{"country","PARSED_INPUT_COUNTRY"}
                ,{"streetIntersection","PARSED_INPUT_INTERSECTING_STREET"}
                ,{"streetSuffix","PARSED_INPUT_STREET_POST_TYPE"}
                ,{"streetPrefix","PARSED_INPUT_STREET_PRE_TYPE" }
                ,{"streetPreDirectional","PARSED_INPUT_STREET_PRE_DIRECTIONAL"}
                ,{"streetPostDirectional","PARSED_INPUT_STREET_POST_DIRECTIONAL" } };

        List<ParsedFieldClassification> classifications = new ArrayList<ParsedFieldClassification>();
        ParsedFieldClassification classification;
        // Only keys with non-empty values produce a classification, so a null or empty map yields
        // an empty list rather than null.
        for (String key[] : keys) {
            if ((classification = from(key[0], key[1], custom)) != null)
                classifications.add(classification);
        }
        address.setClassifications(classifications);
        return address;
    }

    /**
     * The key is uppercased before lookup. Null is returned when the map is null, the key is
     * empty, or the value is missing or empty.
     */
    public static ParsedFieldClassification from(String label, String key, Map<String, String> custom) {
        ParsedFieldClassification classification = null;
        String value = null;
        if (custom != null && StringUtils.isNotEmpty(key)) {
            value = custom.get(key.toUpperCase());
            if (StringUtils.isNotEmpty(value)) {
                classification = new ParsedFieldClassification();
                classification.setLabel(label);
                classification.setValue(value);
            }
        }
        return classification;
    }

    /**
     * The match type is set only when the type string is non-empty. With null matching the
     * description list is empty; otherwise it always has twelve entries in this fixed order.
     */
    private static AddressMatch create(FieldsMatching matching, String type, Candidate candidate) {
        AddressMatch match = new AddressMatch();
        if (StringUtils.isNotEmpty(type)) match.setType(create(type));
        List<MatchDescription> descriptions = new ArrayList<MatchDescription>();
        if (matching != null) {
            descriptions.add(
                    createMatchDescription("placeName",
                            matching.isMatchOnPlaceName(),
                            candidate.getCustomFieldValue("MATCHED_FROM_PLACENAME"),
                            candidate.getPlaceName()));

            descriptions.add(
                    createMatchDescription("addressNumber",
                            matching.isMatchOnAddressNumber(),
                            candidate.getCustomFieldValue("MATCHED_FROM_ADDRESSNUMBER"),
                            candidate.getAddressNumber()));

            descriptions.add(
                    createMatchDescription("admin1",
                            matching.isMatchOnAreaName1(),
                            candidate.getCustomFieldValue("MATCHED_FROM_AREANAME1"),
                            candidate.getAreaName1()));

            descriptions.add(
                    createMatchDescription("admin2",
                            matching.isMatchOnAreaName2(),
                            candidate.getCustomFieldValue("MATCHED_FROM_AREANAME2"),
                            candidate.getAreaName2()));

            descriptions.add(
                    createMatchDescription("city",
                            matching.isMatchOnAreaName3(),
                            candidate.getCustomFieldValue("MATCHED_FROM_AREANAME3"),
                            candidate.getAreaName3()));

            descriptions.add(
                    createMatchDescription("neighborhood",
                            matching.isMatchOnAreaName4(),
                            candidate.getCustomFieldValue("MATCHED_FROM_AREANAME4"),
                            candidate.getAreaName4()));
            // Suburb is always reported as NONE with no matched substring.
            descriptions.add(
                    createMatchDescription("suburb",
                            false,
                            null, null));

            descriptions.add(
                    createMatchDescription("street",
                            matching.isMatchOnStreetName(),
                            candidate.getCustomFieldValue("MATCHED_FROM_STREETNAME"),
                            candidate.getStreetName()));

            descriptions.add(
                    createMatchDescription("postalCode",
                            matching.isMatchOnPostCode1(),
                            candidate.getCustomFieldValue("MATCHED_FROM_POSTCODE"),
                            candidate.getPostCode1()));

            descriptions.add(
                    createMatchDescription("streetType",
                            matching.isMatchOnStreetType(),
                            candidate.getCustomFieldValue("MATCHED_FROM_STREET_TYPE"),
                            candidate.getCustomFieldValue("STREET_TYPE")));

            descriptions.add(
                    createMatchDescription("postalCodeExt",
                            matching.isMatchOnPostCode2(),
                            candidate.getCustomFieldValue("MATCHED_FROM_POSTCODE1"),
                            candidate.getPostCode2()));

            descriptions.add(
                    createMatchDescription("streetDirectional",
                            matching.isMatchOnStreetDirectional(),
                            candidate.getCustomFieldValue("MATCHED_FROM_STREET_DIRECTIONAL"),
                            candidate.getCustomFieldValue("STREET_DIRECTIONAL")));
        }
        match.setDescription(descriptions);
        return match;
    }

    /**
     * The matched substring is stored as given, even when the match type ends up NONE.
     */
    private static MatchDescription createMatchDescription(String key,
                                                           boolean value,
                                                           String matchedSubString,
                                                           String fieldValue) {
        MatchDescription description = new MatchDescription();
        description.setLabel(key);
        description.setMatchType(createMatchType(value, matchedSubString, fieldValue));
        description.setMatchedSubstring(matchedSubString);
        return description;
    }

    /**
     * Only these exact uppercase strings map to specific types, and anything else, including
     * "address" in lowercase, becomes NOMATCH. The caller passes only non-empty strings.
     */
    private static MatchType create(String val) {
        MatchType res;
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
            default:
                res = MatchTypes.NOMATCH;
                break;

        }
        return res;
    }

    /**
     * Returns NONE when the flag is false, and PARTIAL when it is true. It upgrades to EXACT when
     * both strings are present, the substring is non-empty, and they are equal after uppercasing.
     * For example, field "Main" with substring "MAIN" gives EXACT, while "MAI" gives PARTIAL.
     */
    private static String createMatchType(boolean value, String matchedSubString, String fieldValue) {
        String val = "NONE";
        if(value){
            val = "PARTIAL";
            if(fieldValue != null && matchedSubString != null &&
                    matchedSubString.length() > 0 && fieldValue.toUpperCase().equals(matchedSubString.toUpperCase()))
                val = "EXACT";

        }
        return val;
    }

}
