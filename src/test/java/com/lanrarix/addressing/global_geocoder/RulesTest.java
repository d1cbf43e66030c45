/*
 * Checks the rules the jobs rely on: how engine exception codes map to statuses, which inputs and
 * configurations are rejected, and when ZERO_RESULTS is returned. It also checks how casing,
 * formatting, custom-field and parsed-input preferences, and location typing, shape a result.
 * Failures go through assertStatus, which expects an AddressingException and compares its status.
 * Empty outcomes come back as normal responses. Helpers imported from JobsTest build most
 * addressers, addresses and preferences here.
 */
package com.lanrarix.addressing.global_geocoder;

import com.lanrarix.addressing.global_geocoder.factory.GlobalGeocodingAddressFactory;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.KeyValue;
import com.lanrarix.addressing.v1.model.LocationDescriptionTypes;
import com.lanrarix.addressing.v1.model.LocationDesignationTypes;
import com.lanrarix.addressing.v1.model.LocationExplanation;
import com.lanrarix.addressing.v1.model.LocationTypes;
import com.lanrarix.addressing.v1.model.LookupTypes;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Result;
import com.lanrarix.addressing.v1.model.Status;
import com.mapinfo.geocode.ExceptionCode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import static com.lanrarix.addressing.global_geocoder.JobsTest.address;
import static com.lanrarix.addressing.global_geocoder.JobsTest.addresser;
import static com.lanrarix.addressing.global_geocoder.JobsTest.config;
import static com.lanrarix.addressing.global_geocoder.JobsTest.preferences;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules and error paths the jobs rest on.
 */
class RulesTest {
    /**
     * Requires the job to throw AddressingException and compares that exception's status; a job
     * that returns normally fails the test.
     */
    static void assertStatus(Status status, Executable job) {
        assertEquals(status, assertThrows(AddressingException.class, job).getStatus());
    }

    @Test
    void everyExceptionCodeMapsToItsStatus() {
        // Any code absent from this map is expected to convert to null, since the loop below reads
        // expected.get for every enum value.
        Map<ExceptionCode, Status> expected = new EnumMap<>(ExceptionCode.class);
        expected.put(ExceptionCode.GEOSTAN_FATAL_EXCEPTION, Status.FATAL_EXCEPTION);
        expected.put(ExceptionCode.MAPMARKER_FATAL_EXCEPTION, Status.FATAL_EXCEPTION);
        expected.put(ExceptionCode.MAPMARKER_EXCEPTION, Status.INVALID_REQUEST);
        expected.put(ExceptionCode.REMOTE_EXCEPTION, Status.REMOTE_EXCEPTION);
        expected.put(ExceptionCode.DATA_NOT_LICENSED, Status.DATA_NOT_LICENSED);
        expected.put(ExceptionCode.COUNTRY_NOT_SUPPORTED, Status.INVALID_REQUEST);
        expected.put(ExceptionCode.NO_COUNTRY_SPECIFIED, Status.INVALID_REQUEST);
        expected.put(ExceptionCode.INVALID_CLIENT_INPUT, Status.INVALID_REQUEST);
        expected.put(ExceptionCode.REQUIRED_PARAMETER_MISSING, Status.INVALID_REQUEST);
        expected.put(ExceptionCode.INTERNAL_ERROR, Status.UNKNOWN_ERROR);
        expected.put(ExceptionCode.INVALID_CONFIGURATION, Status.INVALID_CONFIGURATION);
        // Walks every code the enum defines, passing the code's name as the failure message so a
        // mismatch names the code.
        for (ExceptionCode code : ExceptionCode.values()) {
            assertEquals(expected.get(code), ConversionUtility.from(code), code.name());
        }
        // A null code converts to UNKNOWN_ERROR, the same status as INTERNAL_ERROR.
        assertEquals(Status.UNKNOWN_ERROR, ConversionUtility.from((ExceptionCode) null));
    }

    @Test
    void geocoderFailuresReachTheCallerWithTheirStatus() throws Exception {
        Addresser addresser = addresser();
        // A country outside the data (FRA), a missing country and an AUS prediction each reach the
        // caller as an exception with INVALID_REQUEST, not as an empty response.
        assertStatus(Status.INVALID_REQUEST, () -> addresser.geocode(address("FRA", "1 Rue de Rivoli"), preferences()));
        assertStatus(Status.INVALID_REQUEST, () -> addresser.verify(address(null, "12 Main St"), preferences()));
        assertStatus(Status.INVALID_REQUEST, () -> addresser.predict(address("AUS", "1 George"), preferences()));
    }

    @Test
    void factoryRejectsAnUnusableConfiguration(@TempDir Path folder) throws Exception {
        // No configuration at all, a resourcesLocation given as a number instead of text, and a
        // config file naming a data set that does not exist all fail with INVALID_CONFIGURATION
        // while the addresser is built.
        assertStatus(Status.INVALID_CONFIGURATION, () -> new GlobalGeocodingAddressFactory().getAddresser(null));
        assertStatus(Status.INVALID_CONFIGURATION, () -> addresser("resourcesLocation", 42));
        Path config = config(folder, "{\"countries\": [{\"country\": \"USA\", \"dataSets\": [\"missing.csv\"]}]}");
        assertStatus(Status.INVALID_CONFIGURATION, () -> addresser("configLocation", config.toString()));
    }

    @Test
    void requestsMissingWhatTheJobNeedsAreInvalid() throws Exception {
        Addresser addresser = addresser();
        // Reverse needs both coordinates; a null on either side is an invalid request.
        assertStatus(Status.INVALID_REQUEST, () -> addresser.reverse(null, 39.8, "USA", preferences()));
        assertStatus(Status.INVALID_REQUEST, () -> addresser.reverse(-89.6, null, "USA", preferences()));
        // A lookup type supplied as a lambda outside LookupTypes is rejected, as is a null key
        // array.
        assertStatus(Status.INVALID_REQUEST, () -> addresser.lookup(() -> "ZIP", preferences(), new KeyValue("key", "1")));
        // The cast makes the varargs array itself null, rather than passing an array holding one
        // null KeyValue.
        assertStatus(Status.INVALID_REQUEST, () -> addresser.lookup(LookupTypes.PB_KEY, preferences(), (KeyValue[]) null));
    }

    @Test
    void nothingFoundIsZeroResults() throws Exception {
        Addresser addresser = addresser();
        // Finding nothing is a normal response with ZERO_RESULTS, not an exception, for geocode,
        // lookup and predict alike.
        assertEquals(Status.ZERO_RESULTS, addresser.geocode(address("USA", "1 Nowhere Rd", "Springfield IL"), preferences()).getStatus());
        assertEquals(Status.ZERO_RESULTS, addresser.lookup(LookupTypes.PB_KEY, preferences(), new KeyValue("key", "P0")).getStatus());
        assertEquals(Status.ZERO_RESULTS, addresser.predict(address("USA", "zzz"), preferences()).getStatus());
    }

    @Test
    void resultsAreCasedWithAdmin1ShortNamesAndFormattedLines() throws Exception {
        Addresser addresser = addresser();
        // Title casing applies to the street and the city's long name. The city's short name stays
        // upper case, and admin1's short name is NY.
        Result title = addresser.geocode(address("USA", "350 Fifth Ave", "New York NY"), preferences("ADDRESS_CASING=TITLE"))
                .getResults().get(0);
        assertEquals("Fifth Ave", title.getAddress().getStreet());
        assertEquals("New York", title.getAddress().getCity().getLongName());
        assertEquals("NEW YORK", title.getAddress().getCity().getShortName());
        assertEquals("NY", title.getAddress().getAdmin1().getShortName());
        // Four lines come back, with the name "Empire State Building" ahead of the street line.
        assertEquals(Arrays.asList("Empire State Building", "350 Fifth Ave", "New York, NY 10118-0110", "United States"),
                title.getAddressLines());

        // The key is named "key" here rather than "GNAF_PID" and still finds the address, this
        // time under upper casing.
        Result upper = addresser.lookup(LookupTypes.GNAF_PID, preferences("ADDRESS_CASING=UPPER"),
                new KeyValue("key", "GANSW704412345")).getResults().get(0);
        // Upper casing reaches the admin1 long name and the formatted address, while the short
        // name NSW is unchanged.
        assertEquals("NEW SOUTH WALES", upper.getAddress().getAdmin1().getLongName());
        assertEquals("NSW", upper.getAddress().getAdmin1().getShortName());
        assertEquals("1 GEORGE ST, SYDNEY, NSW 2000, AUSTRALIA", upper.getAddress().getFormattedAddress());

        // With RETURN_FORMATTED_ADDRESS=false both the address lines and the one-line formatted
        // address are null.
        Result unformatted = addresser.geocode(address("USA", "12 Main St"), preferences("RETURN_FORMATTED_ADDRESS=false"))
                .getResults().get(0);
        assertNull(unformatted.getAddressLines());
        assertNull(unformatted.getAddress().getFormattedAddress());
    }

    @Test
    void customFieldsAndParsedInputFollowThePreferences() throws Exception {
        Addresser addresser = addresser();
        RequestAddress request = address("USA", "12 Main St", "Springfield IL");
        // MATCH_SCORE is asked for but absent from the returned map, which holds exactly the other
        // three fields.
        Result asked = addresser.geocode(request, preferences("fields=GEOHASH,LOC_CODE,PRECISION_CODE,MATCH_SCORE")).getResults().get(0);
        assertEquals(Map.of("GEOHASH", "dp04rvwvb", "LOC_CODE", "AP02", "PRECISION_CODE", "S8H"), asked.getCustomFields());
        // Asking for no fields gives an empty map, not null.
        assertTrue(addresser.geocode(request, preferences()).getResults().get(0).getCustomFields().isEmpty());

        // RETURN_PARSED_INPUT=true fills both the per-provider map under "ggs" and the flat
        // parsedAddress list, and the first classification in each is the street.
        Result parsed = addresser.geocode(request, preferences("RETURN_PARSED_INPUT=true")).getResults().get(0);
        assertEquals("Main St", parsed.getParsed().get("ggs").get(0).getClassifications().get(0).getValue());
        assertEquals("Main St", parsed.getParsedAddress().get(0).getClassifications().get(0).getValue());
    }

    @Test
    void locationTypeFollowsPrecisionThenLevelThenLocationCode() throws Exception {
        Addresser addresser = addresser();
        // A street-only input gives a STREET location with no description, designated CENTROID.
        LocationExplanation street = addresser.geocode(address("USA", "Oak Ave"), preferences()).getResults().get(0)
                .getLocation().getExplanation();
        assertEquals(Arrays.asList(LocationTypes.STREET, null, LocationDesignationTypes.CENTROID),
                Arrays.asList(street.getType(), street.getDescription(), street.getDesignation()));

        // The city is set directly on the request, with no address lines.
        RequestAddress city = new RequestAddress();
        city.setCountry("USA");
        city.setCity("Chicago");
        LocationExplanation cityCentre = addresser.geocode(city, preferences()).getResults().get(0).getLocation().getExplanation();
        assertEquals(Arrays.asList(LocationTypes.CITY, LocationDescriptionTypes.PARCEL, LocationDesignationTypes.CENTROID),
                Arrays.asList(cityCentre.getType(), cityCentre.getDescription(), cityCentre.getDesignation()));

        // Two postcode-only inputs, each with an empty first line, both come out POSTAL and
        // CENTROID but differ in description: BUILDING for 10118, POSTAL_CODE for 62704.
        LocationExplanation postal = addresser.geocode(address("USA", "", "10118"), preferences()).getResults().get(0)
                .getLocation().getExplanation();
        assertEquals(Arrays.asList(LocationTypes.POSTAL, LocationDescriptionTypes.BUILDING, LocationDesignationTypes.CENTROID),
                Arrays.asList(postal.getType(), postal.getDescription(), postal.getDesignation()));

        LocationExplanation postcodeCentre = addresser.geocode(address("USA", "", "62704"), preferences()).getResults().get(0)
                .getLocation().getExplanation();
        assertEquals(Arrays.asList(LocationTypes.POSTAL, LocationDescriptionTypes.POSTAL_CODE, LocationDesignationTypes.CENTROID),
                Arrays.asList(postcodeCentre.getType(), postcodeCentre.getDescription(), postcodeCentre.getDesignation()));
    }
}
