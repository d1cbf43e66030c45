// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding;

import com.mapinfo.geocode.CountrySupport;
import com.mapinfo.geocode.ExceptionCode;
import com.mapinfo.geocode.GeocodeAddress;
import com.mapinfo.geocode.GeocodingException;
import com.mapinfo.geocode.api.Address;
import com.mapinfo.geocode.api.Candidate;
import com.mapinfo.geocode.api.CandidateRange;
import com.mapinfo.geocode.api.CandidateRangeUnit;
import com.mapinfo.geocode.api.Dictionary;
import com.mapinfo.geocode.api.FieldsMatching;
import com.mapinfo.geocode.api.GeocodeType;
import com.mapinfo.geocode.api.GeocodingAPI;
import com.mapinfo.geocode.api.InteractiveGeocodingAPI;
import com.mapinfo.geocode.api.Key;
import com.mapinfo.geocode.api.KeyType;
import com.mapinfo.geocode.api.Preferences;
import com.mapinfo.geocode.api.Response;
import com.mapinfo.geocode.util.GeocodeUtils;
import com.mapinfo.midev.geometry.IPoint;
import com.pb.geocoding.config.ConfigCountry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The stand-in engine: geocode, reverse geocode, key lookup and suggest over CSV data sets. A data
 * set has a header row and no quoting; the columns below are the address, UNITS lists unit values
 * split by ";", and every other column is a custom field of the row's candidates.
 */
public class CsvGeocoder implements GeocodingAPI, InteractiveGeocodingAPI {
    private static final List<String> ADDRESS_COLUMNS = Arrays.asList("KEY", "ADDRESS_NUMBER", "STREET_NAME", "AREA_NAME_1",
            "AREA_NAME_2", "AREA_NAME_3", "AREA_NAME_4", "POST_CODE_1", "POST_CODE_2", "PLACE_NAME", "X", "Y", "UNITS");

    private record Row(String country, Map<String, String> values) {
        String get(String column) {
            return values.get(column);
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final Set<String> countries = new LinkedHashSet<>();
    private final List<Dictionary> dictionaries = new ArrayList<>();

    /**
     * Reads each country's data sets, one dictionary per data set. A data set that can't be read
     * fails with INVALID_CONFIGURATION.
     */
    public CsvGeocoder(List<ConfigCountry> configCountries) throws GeocodingException {
        for (ConfigCountry country : configCountries == null ? List.<ConfigCountry>of() : configCountries) {
            for (String dataSet : country.getDataSets() == null ? List.<String>of() : country.getDataSets()) {
                try {
                    List<String> lines = Files.readAllLines(Paths.get(dataSet));
                    String[] header = lines.get(0).split(",");
                    for (String line : lines.subList(1, lines.size())) {
                        String[] cells = line.split(",", -1);
                        Map<String, String> values = new LinkedHashMap<>();
                        for (int i = 0; i < header.length && i < cells.length; i++) {
                            if (!cells[i].isEmpty()) {
                                values.put(header[i], cells[i]);
                            }
                        }
                        if (!values.isEmpty()) {
                            rows.add(new Row(country.getCountry(), values));
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    throw new GeocodingException(ExceptionCode.INVALID_CONFIGURATION, "Cannot read data set " + dataSet + ": " + e);
                }
                countries.add(country.getCountry());
                CountrySupport support = new CountrySupport();
                support.setSupportedCountries(List.of(country.getCountry()));
                Dictionary dictionary = new Dictionary();
                dictionary.setCountrySupportInformation(List.of(support));
                dictionaries.add(dictionary);
            }
        }
    }

    @Override
    public List<Dictionary> getConfiguredDictionaries() {
        return dictionaries;
    }

    @Override
    public CountrySupport getCapabilities() {
        CountrySupport support = new CountrySupport();
        support.setSupportedCountries(new ArrayList<>(countries));
        return support;
    }

    /**
     * A row matches when its street equals the input's, or, with no input street, its city or
     * postcode does. Scores: street 40, number 30, city 10, postcode 10, state 10; best first.
     */
    @Override
    public Response geocode(GeocodeType type, Address address, Preferences preferences) throws GeocodingException {
        List<Row> inCountry = rows(address.getCountry(), true);
        Map<String, String> input = input(address);
        String street = input.get("STREET_NAME");
        Response response = new Response();
        for (Row row : inCountry) {
            boolean streetHit = same(street, row.get("STREET_NAME"));
            boolean numberHit = same(input.get("ADDRESS_NUMBER"), row.get("ADDRESS_NUMBER"));
            boolean cityHit = same(input.get("AREA_NAME_3"), row.get("AREA_NAME_3"));
            boolean postcodeHit = same(input.get("POST_CODE_1"), row.get("POST_CODE_1"));
            boolean stateHit = same(input.get("AREA_NAME_1"), row.get("AREA_NAME_1"));
            if (street != null ? !streetHit : !(cityHit || postcodeHit)) {
                continue;
            }
            FieldsMatching matching = new FieldsMatching();
            matching.setMatchOnStreetName(streetHit);
            matching.setMatchOnAddressNumber(numberHit);
            matching.setMatchOnAreaName3(cityHit);
            matching.setMatchOnPostCode1(postcodeHit);
            matching.setMatchOnAreaName1(stateHit);
            int score = (streetHit ? 40 : 0) + (numberHit ? 30 : 0) + (cityHit ? 10 : 0) + (postcodeHit ? 10 : 0) + (stateHit ? 10 : 0);
            String matchType = streetHit && numberHit ? "ADDRESS" : streetHit ? "STREET" : "ADMIN";
            String precision = streetHit && numberHit ? "S8H" : streetHit ? "S4" : cityHit ? "G3" : "Z1";
            response.getCandidates().add(candidate(row, score, matchType, precision, matching));
        }
        response.getCandidates().sort(Comparator.comparingInt(
                (Candidate candidate) -> Integer.parseInt(candidate.getCustomFieldValue("MATCH_SCORE"))).reversed());
        if (preferences != null && preferences.getCustomPreferences() != null
                && "true".equals(preferences.getCustomPreferences().get("RETURN_PARSED_INPUT"))) {
            Map<String, String> parsed = new HashMap<>();
            input.forEach((field, value) -> parsed.put("PARSED_INPUT_" + field, value));
            parsed.put("PARSED_INPUT_COUNTRY", address.getCountry());
            response.setCustomValues(parsed);
        }
        return response;
    }

    /**
     * The row nearest the point, in the country when one is given.
     */
    @Override
    public Response reverseGeocode(IPoint point, String country, Preferences preferences) throws GeocodingException {
        Response response = new Response();
        rows(country, false).stream()
                .min(Comparator.comparingDouble(row -> Math.hypot(x(row) - point.getX(), y(row) - point.getY())))
                .ifPresent(row -> response.getCandidates().add(candidate(row, 100, "ADDRESS", "S8H", null)));
        return response;
    }

    /**
     * The row whose KEY is the key's value, in the key's country when one is given.
     */
    @Override
    public Response keyLookup(KeyType keyType, Key key, Preferences preferences) throws GeocodingException {
        Response response = new Response();
        for (Row row : rows(key.getCountry(), false)) {
            if (row.get("KEY").equals(key.getValue())) {
                response.getCandidates().add(candidate(row, 100, "ADDRESS", "S8H", null));
            }
        }
        return response;
    }

    /**
     * Rows whose formatted address contains the main line, ignoring case. A row with units gets one
     * range, its own address, holding one unit per value.
     */
    @Override
    public Response suggest(Address address, Preferences preferences) throws GeocodingException {
        String text = address.getMainAddressLine() == null ? "" : address.getMainAddressLine().trim().toLowerCase();
        Response response = new Response();
        for (Row row : rows(address.getCountry(), true)) {
            String formatted = formatted(row);
            if (!formatted.toLowerCase().contains(text)) {
                continue;
            }
            Candidate candidate = candidate(row, 100 * text.length() / Math.max(1, formatted.length()), "ADDRESS", "S8H", null);
            if (row.get("UNITS") != null) {
                CandidateRange range = new CandidateRange();
                range.setFormattedAddress(candidate.getFormattedAddress());
                range.setCustomValues(new HashMap<>());
                range.setUnits(new ArrayList<>());
                for (String unit : row.get("UNITS").split(";")) {
                    CandidateRangeUnit rangeUnit = new CandidateRangeUnit();
                    rangeUnit.setFormattedAddress(join(", ", join(" ", candidate.getFormattedStreetAddress(), unit),
                            candidate.getFormattedLocationAddress()));
                    rangeUnit.setCustomValues(new HashMap<>(Map.of("UNIT_VALUE", unit)));
                    range.getUnits().add(rangeUnit);
                }
                candidate.setRanges(List.of(range));
            }
            response.getCandidates().add(candidate);
        }
        return response;
    }

    @Override
    public void close() {
        rows.clear();
    }

    /**
     * The rows of the country; all rows when no country is given and none is required.
     */
    private List<Row> rows(String country, boolean required) throws GeocodingException {
        if (country == null || country.isEmpty()) {
            if (required) {
                throw new GeocodingException(ExceptionCode.NO_COUNTRY_SPECIFIED, "No country specified");
            }
            return rows;
        }
        if (!countries.contains(country.toUpperCase())) {
            throw new GeocodingException(ExceptionCode.COUNTRY_NOT_SUPPORTED, "Country not supported: " + country);
        }
        return rows.stream().filter(row -> row.country().equalsIgnoreCase(country)).collect(Collectors.toList());
    }

    /**
     * The address's fields, by column name; where a field is empty, it is taken from the main line
     * ("number street") or the last line ("city [state] [postcode]").
     */
    private static Map<String, String> input(Address address) {
        Map<String, String> input = new LinkedHashMap<>();
        String[][] fields = {{"ADDRESS_NUMBER", address.getAddressNumber()}, {"STREET_NAME", address.getStreetName()},
                {"UNIT_TYPE", address.getUnitType()}, {"UNIT_VALUE", address.getUnitValue()}, {"PLACE_NAME", address.getPlaceName()},
                {"AREA_NAME_1", address.getAreaName1()}, {"AREA_NAME_2", address.getAreaName2()}, {"AREA_NAME_3", address.getAreaName3()},
                {"AREA_NAME_4", address.getAreaName4()}, {"POST_CODE_1", address.getPostCode1()}, {"POST_CODE_2", address.getPostCode2()}};
        for (String[] field : fields) {
            if (field[1] != null && !field[1].isEmpty()) {
                input.put(field[0], field[1]);
            }
        }
        String main = address.getMainAddressLine() == null ? "" : address.getMainAddressLine().trim();
        if (!main.isEmpty()) {
            String[] words = main.split("\\s+", 2);
            if (words.length > 1 && Character.isDigit(words[0].charAt(0))) {
                input.putIfAbsent("ADDRESS_NUMBER", words[0]);
                input.putIfAbsent("STREET_NAME", words[1]);
            } else {
                input.putIfAbsent("STREET_NAME", main);
            }
        }
        String last = address.getAddressLastLine() == null ? "" : address.getAddressLastLine().trim();
        if (!last.isEmpty()) {
            List<String> words = new ArrayList<>(Arrays.asList(last.split("[\\s,]+")));
            if (words.get(words.size() - 1).matches(".*\\d.*")) {
                input.putIfAbsent("POST_CODE_1", words.remove(words.size() - 1));
            }
            if (words.size() > 1) {
                input.putIfAbsent("AREA_NAME_1", words.remove(words.size() - 1));
            }
            if (!words.isEmpty()) {
                input.putIfAbsent("AREA_NAME_3", String.join(" ", words));
            }
        }
        return input;
    }

    private static Candidate candidate(Row row, int score, String matchType, String precisionCode, FieldsMatching matching) {
        Address address = new GeocodeAddress();
        address.setCountry(row.country());
        address.setAddressNumber(row.get("ADDRESS_NUMBER"));
        address.setStreetName(row.get("STREET_NAME"));
        address.setAreaName1(row.get("AREA_NAME_1"));
        address.setAreaName2(row.get("AREA_NAME_2"));
        address.setAreaName3(row.get("AREA_NAME_3"));
        address.setAreaName4(row.get("AREA_NAME_4"));
        address.setPostCode1(row.get("POST_CODE_1"));
        address.setPostCode2(row.get("POST_CODE_2"));
        address.setPlaceName(row.get("PLACE_NAME"));
        Map<String, String> custom = new HashMap<>();
        row.values().forEach((column, value) -> {
            if (!ADDRESS_COLUMNS.contains(column)) {
                custom.put(column, value);
            }
        });
        custom.put("MATCH_SCORE", String.valueOf(score));
        custom.put("MATCH_TYPE", matchType);
        custom.put("LANGUAGE", "en");
        address.setCustomFields(custom);

        Candidate candidate = new Candidate();
        candidate.setAddress(address);
        candidate.setMatchedFields(matching);
        candidate.setPrecisionCode(precisionCode);
        candidate.setPrecisionLevel("Z1".equals(precisionCode) ? 3 : 0);
        candidate.setPoint(GeocodeUtils.getPointFromXY(x(row), y(row), null));
        candidate.setFormattedStreetAddress(join(" ", row.get("ADDRESS_NUMBER"), row.get("STREET_NAME")));
        candidate.setFormattedLocationAddress(location(row));
        candidate.setFormattedAddress(formatted(row));
        return candidate;
    }

    /**
     * "number street, city state postcode"
     */
    private static String formatted(Row row) {
        return join(", ", join(" ", row.get("ADDRESS_NUMBER"), row.get("STREET_NAME")), location(row));
    }

    private static String location(Row row) {
        return join(" ", row.get("AREA_NAME_3"), row.get("AREA_NAME_1"), row.get("POST_CODE_1"));
    }

    private static String join(String separator, String... parts) {
        return Stream.of(parts).filter(part -> part != null && !part.isEmpty()).collect(Collectors.joining(separator));
    }

    private static boolean same(String input, String value) {
        return input != null && input.equalsIgnoreCase(value);
    }

    private static double x(Row row) {
        return Double.parseDouble(row.get("X"));
    }

    private static double y(Row row) {
        return Double.parseDouble(row.get("Y"));
    }
}
