/*
 * Derives a LocationExplanation (type, description, designation and extra metadata) for a geocoder
 * Candidate from three lookup tables. create first takes the first precisionMap entry whose code
 * list matches the candidate's precision code. It then overlays the levelMap entry for the
 * precision level, then the locationCodeMap entry for the LOC_CODE custom field. For each set
 * field the later source wins, and metadata keys merge, with later values replacing earlier ones.
 * Only the precision-code step sets a type, since every level and location-code entry leaves it
 * null. One shared instance comes from getInstance, and create only reads its tables.
 */
package com.lanrarix.addressing.global_geocoder.metadata;

import com.mapinfo.geocode.api.Candidate;
import com.lanrarix.addressing.v1.LocationType;
import com.lanrarix.addressing.v1.model.LocationDescriptionTypes;
import com.lanrarix.addressing.v1.model.LocationDesignationTypes;
import com.lanrarix.addressing.v1.model.LocationExplanation;
import com.lanrarix.addressing.v1.model.LocationTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Instances are only made through getInstance; the private constructor leaves all state to the
 * field initializers.
 */
public class LocationTypeCalculator {
    /**
     * Keyed by the LOC_CODE value after create folds any code starting with AC into AC plus its
     * last character. Entries carry description, designation and metadata but never a type. Their
     * metadata maps are immutable empty or singleton maps, so create copies them instead of
     * handing them out.
     */
    Map<String, LocationExplanationLocal> locationCodeMap = new HashMap<String, LocationExplanationLocal>() {{
        put("AP00", new LocationExplanationLocal(null, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put("AP02", new LocationExplanationLocal(null, LocationDescriptionTypes.PARCEL, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put("AP05", new LocationExplanationLocal(null, LocationDescriptionTypes.BUILDING, null, Collections.emptyMap()));
        put("AP07", new LocationExplanationLocal(null, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put("AP08", new LocationExplanationLocal(null, LocationDescriptionTypes.FRONT_DOOR, null, Collections.emptyMap()));
        put("AP09", new LocationExplanationLocal(null, LocationDescriptionTypes.DRIVEWAY, LocationDesignationTypes.RELATIVE_TO_STREET, Collections.emptyMap()));
        put("AP10", new LocationExplanationLocal(null, LocationDescriptionTypes.STREET_ACCESS_POINT, null, Collections.emptyMap()));
        put("AP21", new LocationExplanationLocal(null, LocationDescriptionTypes.PARCEL_POINT, null, Collections.emptyMap()));
        put("AP22", new LocationExplanationLocal(null, LocationDescriptionTypes.BACKFILL_POINT, LocationDesignationTypes.RELATIVE_TO_MULTI_PARCEL, Collections.emptyMap()));
        put("AP23", new LocationExplanationLocal(null, LocationDescriptionTypes.VIRTUAL_POINT, LocationDesignationTypes.RELATIVE_TO_PARCEL_AND_STREET_CENTER, Collections.emptyMap()));
        put("AX3", new LocationExplanationLocal(null, LocationDescriptionTypes.INTERSECTION, LocationDesignationTypes.CALCULATED_WITH_STREET_SEGMENTS, Collections.emptyMap()));
        put("AX8", new LocationExplanationLocal(null, LocationDescriptionTypes.INTERSECTION, LocationDesignationTypes.INTERPOLATED_INTERSECTION, Collections.emptyMap()));
        put("AR1", new LocationExplanationLocal(null, null, LocationDesignationTypes.MIDPOINT_BETWEEN_RANGE, Collections.emptyMap()));
        put("AR2", new LocationExplanationLocal(null, null, LocationDesignationTypes.MIDPOINT_BETWEEN_RANGE, Collections.emptyMap()));
        put("AR4", new LocationExplanationLocal(null, null, LocationDesignationTypes.MULTIPLE_USPS_SEGMENTS, Collections.emptyMap()));
        put("AR7", new LocationExplanationLocal(null, null, LocationDesignationTypes.SEGMENT_WITHOUT_SHAPE, Collections.emptyMap()));
        put("AG0", new LocationExplanationLocal(null, LocationDescriptionTypes.BUILDING, LocationDesignationTypes.CENTROID, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AG1", new LocationExplanationLocal(null, null, null, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AG2", new LocationExplanationLocal(null, null, null, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AG3", new LocationExplanationLocal(null, null, LocationDesignationTypes.CENTROID, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AC0", new LocationExplanationLocal(null, null, null, Collections.singletonMap("DATA_TYPE", "USER_DATA")));
        put("AC1", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_USER_DATA, Collections.emptyMap()));
        put("AC2", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_POINT_AND_STREET, Collections.singletonMap("DATA_TYPE", "USER_DATA")));
        put("AC3", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_POINT_AND_STREET, Collections.emptyMap()));
        put("AC4", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_USER_DATA, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AC5", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_USER_DATA, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AC6", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_USER_DATA, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AC7", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_POINT_AND_STREET, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AC8", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_POINT_AND_STREET, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("AC9", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_USER_DATA, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("ACA", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_TWO_STREET_SEGMENTS, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("ACB", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_USER_DATA, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("ACC", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_POINT_AND_STREET, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("ACD", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_POINT_AND_STREET, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("ACE", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_TWO_STREET_SEGMENTS, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
        put("ACF", new LocationExplanationLocal(null, null, LocationDesignationTypes.CALCULATED_WITH_TWO_STREET_SEGMENTS, Collections.singletonMap("DATA_TYPE", "AUXILIARY")));
    }};

    /**
     * Keyed by Candidate.getPrecisionLevel, boxed to Integer for the lookup; a level with no
     * entry, such as 6, contributes nothing. Applied after the precision-code entry and before the
     * location-code entry, so LOC_CODE can still override its description and designation.
     */
    Map<Integer, LocationExplanationLocal> levelMap = new HashMap<Integer, LocationExplanationLocal>() {{
        put(19, new LocationExplanationLocal(null, LocationDescriptionTypes.BUILDING, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(18, new LocationExplanationLocal(null, LocationDescriptionTypes.PROJECTED_POINT, LocationDesignationTypes.CENTER_LINE_PROJECTED, Collections.emptyMap()));
        put(3, new LocationExplanationLocal(null, LocationDescriptionTypes.POSTAL_CODE, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(4, new LocationExplanationLocal(null, LocationDescriptionTypes.POSTAL_CODE_EXT, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(5, new LocationExplanationLocal(null, LocationDescriptionTypes.POSTAL_CODE_EXT, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(7, new LocationExplanationLocal(null, LocationDescriptionTypes.POINT_OF_INTEREST, null, Collections.emptyMap()));
        put(17, new LocationExplanationLocal(null, null, LocationDesignationTypes.MODIFIED_SEGMENT_WITH_POINT, Collections.emptyMap()));
    }};

    /**
     * Scanned in insertion order, which LinkedHashMap keeps, and the first entry with any matching
     * code wins. Without a registered pattern, matching is by substring, so longer codes must stay
     * ahead of their prefixes. For S8-XYZ, the S8- entry is reached before S8, giving
     * NEAR_BY_ADDRESS rather than ADDRESS_POINT. The one-letter code B matches any precision code
     * containing B that no earlier entry claimed.
     */
    Map<List<String>, LocationExplanationLocal> precisionMap = new LinkedHashMap<List<String>, LocationExplanationLocal>() {{
        put(Arrays.asList("S8H"), new LocationExplanationLocal(LocationTypes.ADDRESS_POINT, null, null, Collections.emptyMap()));
        put(Arrays.asList("S6H"), new LocationExplanationLocal(LocationTypes.ADDRESS_POINT, LocationDescriptionTypes.POSTAL_BUILDING, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("S7H", "S5H", "S5A"), new LocationExplanationLocal(LocationTypes.ADDRESS_INTERPOLATED, null, null, Collections.emptyMap()));
        put(Arrays.asList("S7G"), new LocationExplanationLocal(LocationTypes.ADDRESS_INTERPOLATED, null, null, Collections.singletonMap("DATA_TYPE", "GNAF_LEVEL_3")));
        put(Arrays.asList("S8G"), new LocationExplanationLocal(LocationTypes.ADDRESS_POINT, null, null, Collections.singletonMap("DATA_TYPE", "GNAF_LEVEL_1_2")));
        put(Arrays.asList("S8-", "S7-", "S6-", "S5-"), new LocationExplanationLocal(LocationTypes.NEAR_BY_ADDRESS, null, null, Collections.emptyMap()));
        put(Arrays.asList("S8"), new LocationExplanationLocal(LocationTypes.ADDRESS_POINT, null, null, Collections.emptyMap()));
        put(Arrays.asList("SX"), new LocationExplanationLocal(LocationTypes.STREET, LocationDescriptionTypes.INTERSECTION, null, Collections.emptyMap()));
        put(Arrays.asList("S4"), new LocationExplanationLocal(LocationTypes.STREET, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("S3", "Z3", "SL"), new LocationExplanationLocal(LocationTypes.STREET, LocationDescriptionTypes.STREET_BLOCK, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("B"), new LocationExplanationLocal(LocationTypes.POSTAL, LocationDescriptionTypes.PO_BOX, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("S2", "S1", "Z2", "Z1", "RZ"), new LocationExplanationLocal(LocationTypes.POSTAL, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("G4", "SG"), new LocationExplanationLocal(LocationTypes.NEIGHBORHOOD, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("G5"), new LocationExplanationLocal(LocationTypes.SUBURB, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("G3"), new LocationExplanationLocal(LocationTypes.CITY, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("G2"), new LocationExplanationLocal(LocationTypes.ADMIN2, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("G1"), new LocationExplanationLocal(LocationTypes.ADMIN1, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
        put(Arrays.asList("G0"), new LocationExplanationLocal(LocationTypes.COUNTRY, null, LocationDesignationTypes.CENTROID, Collections.emptyMap()));
    }};

    /**
     * Per-table-code regular expressions consulted by validatePrecisionCode. It starts empty, so a
     * table code matches by substring until a pattern is put for it.
     */
    Map<String, Pattern> patternMap = new HashMap<>();

    /**
     * volatile so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully built instance with its tables filled.
     */
    private static volatile LocationTypeCalculator calculator;

    private LocationTypeCalculator() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each building
     * one.
     */
    public static LocationTypeCalculator getInstance() {
        if (calculator == null) {
            synchronized (LocationTypeCalculator.class) {
                if (calculator == null) {
                    calculator = new LocationTypeCalculator();
                }
            }
        }
        return calculator;
    }

    /**
     * Strict entry point: unlike create, it throws NullPointerException for a null candidate or a
     * null precision code. An empty precision code still passes and is typed UNKNOWN by create.
     */
    public LocationExplanation createLocationExplanation(Candidate candidate) {
        Objects.requireNonNull(candidate, "Candidate must not be null");
        Objects.requireNonNull(candidate.getPrecisionCode(), "precision code must not be null");
        return create(candidate);
    }

    /**
     * Returns the matching entry's shared table object rather than a copy, so callers must only
     * read it. With no match, for example for precision code Q9, it builds a new UNKNOWN
     * explanation with empty metadata, so the result is never null.
     */
    private LocationExplanationLocal fromPrecisionCode(String precisionCode){
        for (Map.Entry<List<String>, LocationExplanationLocal> entry : precisionMap.entrySet()) {
            List<String> precisionCodes = entry.getKey();
            if(precisionCodes.stream().anyMatch(x -> validatePrecisionCode(precisionCode, x))){
                return entry.getValue();
            }
        }
        return new LocationExplanationLocal(LocationTypes.UNKNOWN, null, null, Collections.emptyMap());
    }

    /**
     * precisionCode is the candidate's code and tableCode is one table code. Callers pass only
     * non-empty precision codes.
     */
    private boolean validatePrecisionCode(String precisionCode, String tableCode){
        // With a pattern, matches requires the entire precision code to fit it. Otherwise contains
        // accepts the table code anywhere, so table code G1 matches precision code XG1 as well as
        // G1.
        Pattern pattern = patternMap.get(tableCode);
        if (pattern != null) {
            return pattern.matcher(precisionCode).matches();
        } else {
            return precisionCode.contains(tableCode);
        }
    }

    /**
     * Tolerates a null candidate, returning an explanation with nothing set. An empty precision
     * code yields type UNKNOWN, but the level and LOC_CODE overlays still run in that case and may
     * add description, designation and metadata.
     */
    public LocationExplanation create(Candidate candidate) {
        LocationExplanation match = new LocationExplanation();
        if (candidate != null) {
            if (StringUtils.isNotEmpty(candidate.getPrecisionCode())) {
                LocationExplanation explanation = fromPrecisionCode(candidate.getPrecisionCode());
                if(explanation != null) {
                    if (explanation.getType() != null) {
                        match.setType(explanation.getType());
                    }
                    if (explanation.getDescription() != null) {
                        match.setDescription(explanation.getDescription());
                    }
                    if (explanation.getDesignation() != null) {
                        match.setDesignation(explanation.getDesignation());
                    }
                    if (explanation.getAdditionalMetadata() != null && !explanation.getAdditionalMetadata().isEmpty()) {
                        // The copy is needed because table maps are immutable singleton or empty
                        // maps. Later, copyNonEmptyFields calls putAll on match's map, which would
                        // throw on a singleton map.
                        match.setAdditionalMetadata(new HashMap<>(explanation.getAdditionalMetadata()));
                    }
                } else {
                    match.setType(LocationTypes.UNKNOWN);
                }
            } else {
                match.setType(LocationTypes.UNKNOWN);
            }
            // Worked case: precision code S7G gives ADDRESS_INTERPOLATED with DATA_TYPE
            // GNAF_LEVEL_3. Level 19 then sets description BUILDING and designation CENTROID.
            // LOC_CODE AG0 sets the same two values and replaces DATA_TYPE with AUXILIARY, while
            // the type stays ADDRESS_INTERPOLATED.
            String locationCode = candidate.getCustomFieldValue("LOC_CODE");
            int level = candidate.getPrecisionLevel();
            LocationExplanation explanationFromLevel = levelMap.get(level);
            // The level overlay runs before the LOC_CODE overlay, so where both set a field the
            // LOC_CODE value is the one kept.
            if (explanationFromLevel != null) {
                copyNonEmptyFields(explanationFromLevel, match);
            }
            if (StringUtils.isNotEmpty(locationCode)) {
                String loc = locationCode;
                // all AC codes are keyed by their last character only
                if (StringUtils.startsWith(locationCode, "AC")) {
                    // For example AC05 becomes AC5 and AC1B becomes ACB. A bare AC becomes ACC
                    // because its last character is C. Codes with no table entry give null, which
                    // copyNonEmptyFields ignores.
                    loc = "AC" + locationCode.charAt(locationCode.length() - 1);
                }
                LocationExplanation explanation = locationCodeMap.get(loc);
                copyNonEmptyFields(explanation, match);
            }
        }
        return match;
    }

    /**
     * Overlays each field only when from's value is non-null and its label is non-empty, so null
     * or blank table fields never erase what an earlier step chose. Metadata is merged, not
     * replaced: keys already in to survive unless from has the same key. A null from, as for an
     * unknown level or LOC_CODE, changes nothing.
     */
    private void copyNonEmptyFields(LocationExplanation from, LocationExplanation to) {
        if(from == null){
            return;
        }

        if (from.getDescription() != null && StringUtils.isNotEmpty(from.getDescription().label())) {
            to.setDescription(from.getDescription());
        }
        if (from.getType() != null && StringUtils.isNotEmpty(from.getType().label())) {
            to.setType(from.getType());
        }
        if (from.getDesignation() != null && StringUtils.isNotEmpty(from.getDesignation().label())) {
            to.setDesignation(from.getDesignation());
        }
        if (from.getAdditionalMetadata() != null && !from.getAdditionalMetadata().isEmpty()) {
            if(to.getAdditionalMetadata() == null) {
                // A fresh HashMap keeps later putAll calls from reaching the table's immutable map
                // and lets a later overlay add keys.
                to.setAdditionalMetadata(new HashMap<>(from.getAdditionalMetadata()));
            } else {
                // Keys present in both maps take from's value, so a DATA_TYPE of GNAF_LEVEL_1_2
                // from the precision step becomes AUXILIARY when the LOC_CODE entry carries one.
                to.getAdditionalMetadata().putAll(from.getAdditionalMetadata());
            }
        }
    }

    /**
     * Table-entry subclass whose constructor fills all four fields in one expression, so each
     * table initializer above is a single put call. The meta map goes straight to
     * setAdditionalMetadata, and create uses these entries only as read-only templates.
     */
    public static class LocationExplanationLocal extends LocationExplanation {
        public LocationExplanationLocal(LocationType type, LocationType description, LocationType designation, Map<String, String> meta) {
            setAdditionalMetadata(meta);
            setType(type);
            setDescription(description);
            setDesignation(designation);
        }
    }

}
