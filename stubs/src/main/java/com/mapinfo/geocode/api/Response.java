// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Response {
    private List<Candidate> candidates = new ArrayList<>();
    private Map<String, String> customValues;

    public List<Candidate> getCandidates() {
        return candidates;
    }

    public Map<String, String> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }
}
