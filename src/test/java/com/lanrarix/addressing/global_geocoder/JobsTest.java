/*
 * Exercises each addressing job end to end through an Addresser built from the "ggs"
 * AddressFactory that ServiceLoader finds, run over the sample data under stubs/data. The static
 * helpers addresser, address, preferences and config build the inputs and are also imported by
 * RulesTest, so changing their shape affects both classes. Most tests build a fresh addresser per
 * call. The close test shows that a closed addresser still answers, with ZERO_RESULTS.
 */
package com.lanrarix.addressing.global_geocoder;

import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.global_geocoder.factory.PreexistingGeocoderAddressFactory;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.factory.AddressFactory;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.KeyValue;
import com.lanrarix.addressing.v1.model.LocationDescriptionTypes;
import com.lanrarix.addressing.v1.model.LocationDesignationTypes;
import com.lanrarix.addressing.v1.model.LocationTypes;
import com.lanrarix.addressing.v1.model.LookupTypes;
import com.lanrarix.addressing.v1.model.MatchTypes;
import com.lanrarix.addressing.v1.model.ParsedFieldClassification;
import com.lanrarix.addressing.v1.model.PredictionResult;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Response;
import com.lanrarix.addressing.v1.model.Result;
import com.lanrarix.addressing.v1.model.Status;
import com.mapinfo.geocode.api.Dictionary;
import com.mapinfo.geocode.api.GeocodingAPI;
import com.pb.geocoding.GeocoderBuilder;
import com.pb.geocoding.config.ConfigurationBuilder;
import com.pb.geocoding.config.api.GeocodingConfiguration;
import com.pb.geocoding.interactive.InteractiveBuilder;
import org.geojson.Point;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One test a job, through the registered factory over the stand-in's data in stubs/data.
 */
class JobsTest {
    /**
     * Every feature in the order the addresser reports them; tests compare against it or its first
     * five, which leaves out INTERACTIVE for addressers built without interactive support.
     */
    static final List<Features> ALL = Arrays.asList(Features.GEOCODE, Features.VERIFY, Features.REVERSE_GEOCODE,
            Features.LOOKUP, Features.PARSE, Features.INTERACTIVE);

    /** The addresser as the host gets it: the "ggs" factory found through ServiceLoader. */
    static Addresser addresser(String setting, Object value) throws Exception {
        // Takes the first provider whose label is "ggs"; orElseThrow fails the test with
        // NoSuchElementException when none is registered.
        AddressFactory factory = ServiceLoader.load(AddressFactory.class).stream().map(ServiceLoader.Provider::get)
                .filter(candidate -> "ggs".equals(candidate.label())).findFirst().orElseThrow();
        AddressingConfiguration configuration = new AddressingConfiguration();
        // Only the one given setting goes into the configuration, so each call tests that setting
        // alone, such as resourcesLocation or configLocation.
        configuration.getConfiguration().put(setting, value);
        return factory.getAddresser(configuration);
    }

    static Addresser addresser() throws Exception {
        return addresser("resourcesLocation", "stubs/data");
    }

    /**
     * Sets only the country and the address lines; the lines keep the given order, and passing no
     * lines gives an empty list.
     */
    static RequestAddress address(String country, String... lines) {
        RequestAddress address = new RequestAddress();
        address.setCountry(country);
        address.setAddressLines(Arrays.asList(lines));
        return address;
    }

    /** Custom preferences as NAME=VALUE; fields=A,B lists the additional fields. */
    static Preferences preferences(String... settings) {
        Preferences preferences = new Preferences();
        // Starts from an empty map so that a call with no settings still yields non-null custom
        // preferences.
        preferences.setCustomPreferences(new HashMap<>());
        for (String setting : settings) {
            // The limit of 2 keeps any further "=" in the value, so "A=b=c" gives name A and value
            // "b=c"; each setting must contain "=", since without one pair has a single element
            // and pair[1] throws ArrayIndexOutOfBoundsException.
            String[] pair = setting.split("=", 2);
            if (pair[0].equals("fields")) {
                // "fields=GEOHASH,LOC_CODE" becomes the list [GEOHASH, LOC_CODE] and is not put
                // into the custom map.
                preferences.setReturnOfAdditionalFields(Arrays.asList(pair[1].split(",")));
            } else {
                preferences.getCustomPreferences().put(pair[0], pair[1]);
            }
        }
        return preferences;
    }

    static Path config(Path folder, String json) throws Exception {
        // Writes config.json into the folder, swapping the USA_DATA placeholder for the absolute
        // path of stubs/data/usa.csv under the working directory, so the JSON names the data file
        // wherever the temporary folder lies; returns the written path.
        return Files.writeString(folder.resolve("config.json"), json.replace("USA_DATA",
                Paths.get("stubs/data/usa.csv").toAbsolutePath().toString()));
    }

    @Test
    void factoryBuildsAddresserWithInteractiveOnlyWhenConfigured(@TempDir Path folder) throws Exception {
        // With only resourcesLocation set, the addresser offers all six features for USA,
        // INTERACTIVE included.
        assertEquals(ALL, addresser().features("USA"));

        Path config = config(folder, "{\"countries\": [{\"country\": \"USA\", \"dataSets\": [\"USA_DATA\"]}]}");
        // Built from a config file instead, it offers just the first five, without INTERACTIVE.
        assertEquals(ALL.subList(0, 5), addresser("configLocation", config.toString()).features("USA"));
    }

    @Test
    void preexistingFactoryWrapsGeocodersBuiltElsewhere() throws Exception {
        GeocodingConfiguration configuration = new ConfigurationBuilder().withResourcesPath(Paths.get("stubs/data")).build();
        // Wrapping only a geocoder, with a null configuration passed to getAddresser, gives five
        // features but still geocodes.
        Addresser plain = new PreexistingGeocoderAddressFactory(new GeocoderBuilder().withConfiguration(configuration).build())
                .getAddresser(null);
        assertEquals(ALL.subList(0, 5), plain.features("USA"));
        assertEquals("12", plain.geocode(address("USA", "12 Main St", "Springfield IL"), preferences())
                .getResults().get(0).getAddress().getAddressNumber());

        // Adding an interactive engine and its configuration brings INTERACTIVE back, making all
        // six.
        Addresser interactive = new PreexistingGeocoderAddressFactory(new GeocoderBuilder().withConfiguration(configuration).build(),
                new InteractiveBuilder().withConfiguration(configuration).build(), configuration).getAddresser(null);
        assertEquals(ALL, interactive.features("USA"));
    }

    @Test
    void capabilitiesNameEachCountryWithData() throws Exception {
        Capabilities capabilities = addresser().capabilities();
        // Capabilities list only geocode, verify and reverse, fewer than the six features the
        // addresser reports.
        assertEquals(Arrays.asList(Features.GEOCODE, Features.VERIFY, Features.REVERSE_GEOCODE), capabilities.getFeatures());
        assertEquals("Australia", capabilities.getCountries().get("AUS").getName());
        // The numeric code keeps its leading zero as a three-character string, "036" for AUS.
        assertEquals("036", capabilities.getCountries().get("AUS").getIsoNumericCode());
        assertEquals("US", capabilities.getCountries().get("USA").getIsoAlpha2Code());
        // One description per country, USA first then AUS, each read by its first listed country.
        assertEquals(Arrays.asList("USA", "AUS"), capabilities.getDescriptions().stream()
                .map(description -> description.getCountries().get(0)).collect(Collectors.toList()));
        assertEquals("ggs", capabilities.getProviders().get(0).get("name"));

        // One dictionary holding a country-support entry per country describes every one of them.
        GeocodingAPI engine = new GeocoderBuilder().withConfiguration(
                new ConfigurationBuilder().withResourcesPath(Paths.get("stubs/data")).build()).build();
        // Merges the country-support entries of every configured dictionary into a single
        // Dictionary.
        Dictionary both = new Dictionary();
        both.setCountrySupportInformation(engine.getConfiguredDictionaries().stream()
                .flatMap(dictionary -> dictionary.getCountrySupportInformation().stream()).collect(Collectors.toList()));
        // A dynamic proxy answers getConfiguredDictionaries with that single dictionary and
        // forwards every other call to the real engine by reflection, so only the dictionary
        // layout differs from the plain engine.
        GeocodingAPI oneDictionary = (GeocodingAPI) Proxy.newProxyInstance(GeocodingAPI.class.getClassLoader(),
                new Class<?>[] {GeocodingAPI.class}, (proxy, method, args) ->
                        method.getName().equals("getConfiguredDictionaries") ? List.of(both) : method.invoke(engine, args));
        Capabilities shared = new PreexistingGeocoderAddressFactory(oneDictionary).getAddresser(null).capabilities();
        // With one dictionary the first description names both countries, and the country map
        // still holds both.
        assertEquals(List.of("USA", "AUS"), shared.getDescriptions().get(0).getCountries());
        assertEquals(Set.of("USA", "AUS"), shared.getCountries().keySet());
    }

    @Test
    void geocodeRanksCandidatesAndLocatesTheBest() throws Exception {
        Response response = addresser().geocode(address("USA", "12 Main St", "Springfield IL"), preferences());
        assertEquals(Status.OK, response.getStatus());
        // Two candidates come back, scored 90 and 60, best first.
        assertEquals(Arrays.asList(90, 60), response.getResults().stream().map(Result::getScore).collect(Collectors.toList()));
        Result best = response.getResults().get(0);
        assertEquals(MatchTypes.ADDRESS, best.getExplanation().getAddressMatch().getType());
        Point point = (Point) best.getLocation().getFeature().getGeometry();
        assertEquals(-89.65012, point.getCoordinates().getLongitude());
        assertEquals(39.80172, point.getCoordinates().getLatitude());
        assertEquals(LocationTypes.ADDRESS_POINT, best.getLocation().getExplanation().getType());
        assertEquals(LocationDescriptionTypes.PARCEL, best.getLocation().getExplanation().getDescription());
        assertEquals(LocationDesignationTypes.CENTROID, best.getLocation().getExplanation().getDesignation());
    }

    @Test
    void verifyGivesNoLocationAndDropsTheGeohash() throws Exception {
        // GEOHASH and LOC_CODE are asked for, yet only LOC_CODE comes back, since verify drops the
        // geohash along with the location.
        Result result = addresser().verify(address("USA", "12 Main St", "Springfield IL"), preferences("fields=GEOHASH,LOC_CODE"))
                .getResults().get(0);
        assertEquals("12 Main St, Springfield, IL 62701-1234, United States", result.getAddress().getFormattedAddress());
        assertNull(result.getLocation());
        assertEquals(List.of("LOC_CODE"), List.copyOf(result.getCustomFields().keySet()));
    }

    @Test
    void reverseFindsTheNearestAddress() throws Exception {
        // Longitude comes before latitude in reverse's arguments; the address found lies at
        // latitude 41.89601 rather than the query's 41.9.
        Result result = addresser().reverse(-87.62, 41.9, "USA", preferences()).getResults().get(0);
        assertEquals("Lake Shore Dr", result.getAddress().getStreet());
        assertEquals(41.89601, ((Point) result.getLocation().getFeature().getGeometry()).getCoordinates().getLatitude());
    }

    @Test
    void lookupFindsTheAddressByKey() throws Exception {
        // The country and the GNAF_PID value go in as separate key-value pairs, and exactly one
        // result comes back.
        Response response = addresser().lookup(LookupTypes.GNAF_PID, preferences(),
                new KeyValue("country", "AUS"), new KeyValue("GNAF_PID", "GANSW704412346"));
        assertEquals(1, response.getResults().size());
        assertEquals("50 George St, Sydney, NSW 2000, Australia", response.getResults().get(0).getAddress().getFormattedAddress());
    }

    @Test
    void parseTakesTheLinesApart() throws Exception {
        // Parse here takes null preferences; the labelled fields come back in the order listed,
        // which is not the order of the input text.
        List<ParsedFieldClassification> parsed = addresser().parse(address("USA", "12 Main St", "Springfield IL 62701"), null)
                .getParsed().get(0).getClassifications();
        assertEquals(Arrays.asList("street=Main St", "admin1=IL", "city=Springfield", "addressNumber=12", "postalCode=62701", "country=USA"),
                parsed.stream().map(field -> field.getLabel() + "=" + field.getValue()).collect(Collectors.toList()));
    }

    @Test
    void predictExpandsRangesAndUnitsKeepingTheCandidatesExplanation() throws Exception {
        // EXPANDED_RANGE_UNIT=true turns the one match into four predictions: the candidate, the
        // same address again, then one per unit.
        List<PredictionResult> predictions = addresser().predict(address("USA", "100 main"),
                preferences("EXPANDED_RANGE_UNIT=true")).getPredictions();
        assertEquals(Arrays.asList("100 Main St, Springfield IL 62701", "100 Main St, Springfield IL 62701",
                        "100 Main St Apt 1, Springfield IL 62701", "100 Main St Apt 2, Springfield IL 62701"),
                predictions.stream().map(PredictionResult::getPrediction).collect(Collectors.toList()));
        // Every expansion shares the first prediction's explanation and location objects, checked
        // by identity with assertSame.
        for (PredictionResult expansion : predictions.subList(1, 4)) {
            assertSame(predictions.get(0).getExplanation(), expansion.getExplanation());
            assertSame(predictions.get(0).getLocation(), expansion.getLocation());
        }
        // Each expansion carries its unit in the UNIT_VALUE custom field.
        assertEquals("Apt 2", predictions.get(3).getCustomFields().get("UNIT_VALUE"));

        // Without the preference the same input gives a single prediction.
        assertEquals(1, addresser().predict(address("USA", "100 main"), preferences()).getPredictions().size());
    }

    @Test
    void closeReleasesTheGeocoder() throws Exception {
        Addresser addresser = addresser();
        addresser.close();
        // After close, geocode still answers, but with ZERO_RESULTS rather than throwing.
        assertEquals(Status.ZERO_RESULTS, addresser.geocode(address("USA", "12 Main St"), preferences()).getStatus());

        // A null geocoder is accepted; the addresser then offers no features and closes without
        // error.
        Addresser withoutGeocoder = new PreexistingGeocoderAddressFactory(null).getAddresser(null);
        assertTrue(withoutGeocoder.features("USA").isEmpty());
        withoutGeocoder.close();
    }
}
