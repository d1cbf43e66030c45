/*
 * Drives LocationTypeCalculator's singleton directly with hand-built candidates, each with one
 * precision code and an optional LOC_CODE custom field, and checks the type, description,
 * designation and metadata it derives. The cases show that a longer matching precision code beats
 * a shorter one it contains. They also show that a location code overrides or adds to what the
 * precision code set, and that a missing precision code throws.
 */
package com.lanrarix.addressing.global_geocoder.metadata;

import com.lanrarix.addressing.v1.model.LocationDescriptionTypes;
import com.lanrarix.addressing.v1.model.LocationDesignationTypes;
import com.lanrarix.addressing.v1.model.LocationExplanation;
import com.lanrarix.addressing.v1.model.LocationTypes;
import com.mapinfo.geocode.GeocodeAddress;
import com.mapinfo.geocode.api.Candidate;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LocationTypeCalculatorTest {
    static LocationExplanation explain(String precisionCode, String locationCode) {
        GeocodeAddress address = new GeocodeAddress();
        address.setCustomFields(new HashMap<>());
        // A null location code leaves LOC_CODE out of the map entirely instead of storing a null
        // value; the map itself is always set.
        if (locationCode != null) {
            address.getCustomFields().put("LOC_CODE", locationCode);
        }
        Candidate candidate = new Candidate();
        candidate.setAddress(address);
        candidate.setPrecisionCode(precisionCode);
        return LocationTypeCalculator.getInstance().createLocationExplanation(candidate);
    }

    @Test
    void longerPrecisionCodesWinOverTheCodesTheyContain() {
        // S8- gives NEAR_BY_ADDRESS, the longer S8HPNTSCZA gives ADDRESS_POINT, and the unmatched
        // Q9 falls back to UNKNOWN.
        assertEquals(LocationTypes.NEAR_BY_ADDRESS, explain("S8-", null).getType());
        assertEquals(LocationTypes.ADDRESS_POINT, explain("S8HPNTSCZA", null).getType());
        assertEquals(LocationTypes.UNKNOWN, explain("Q9", null).getType());
    }

    @Test
    void locationCodeOverridesAndMergesWhatThePrecisionCodeSet() {
        // S7G alone yields GNAF_LEVEL_3 metadata; adding AG1 switches the type to
        // ADDRESS_INTERPOLATED and DATA_TYPE to AUXILIARY.
        LocationExplanation merged = explain("S7G", "AG1");
        assertEquals(LocationTypes.ADDRESS_INTERPOLATED, merged.getType());
        assertEquals(Map.of("DATA_TYPE", "AUXILIARY"), merged.getAdditionalMetadata());

        LocationExplanation calculated = explain("S4", "AC0A");
        assertEquals(LocationDesignationTypes.CALCULATED_WITH_TWO_STREET_SEGMENTS, calculated.getDesignation());
        assertNull(calculated.getDescription());

        assertEquals(LocationDescriptionTypes.BUILDING, explain("S8H", "AP05").getDescription());
        assertEquals(Map.of("DATA_TYPE", "GNAF_LEVEL_3"), explain("S7G", null).getAdditionalMetadata());
    }

    @Test
    void aCandidateWithoutPrecisionCodeIsRejected() {
        assertThrows(NullPointerException.class, () -> explain(null, "AP05"));
    }
}
