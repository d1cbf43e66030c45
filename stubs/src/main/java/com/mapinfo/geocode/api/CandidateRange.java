// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

import java.util.List;
import java.util.Map;

public class CandidateRange {
    private String formattedAddress;
    private Map<String, String> customValues;
    private List<CandidateRangeUnit> units;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public Map<String, String> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    public List<CandidateRangeUnit> getUnits() {
        return units;
    }

    public void setUnits(List<CandidateRangeUnit> units) {
        this.units = units;
    }
}
