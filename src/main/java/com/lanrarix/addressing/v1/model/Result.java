/*
 * Holds one candidate of a job's answer: its score, the matched address and display lines,
 * requested extra fields, parsed input, location and match explanation, each a plain field
 * returned as set.
 */
package com.lanrarix.addressing.v1.model;

import java.util.List;
import java.util.Map;

public class Result {
    /**
     * In the geocode test the two candidates score 90 and 60, best first.
     */
    private int score;
    private ResponseAddress address;
    private List<String> addressLines;
    /**
     * Keyed by requested field name such as LOC_CODE; when no fields are asked for the tests get
     * an empty map, not null.
     */
    private Map<String, String> customFields;
    /**
     * Parsed input keyed by provider label; the tests read the same parse under "ggs" here and
     * through parsedAddress.
     */
    private Map<String, List<ParsedAddress>> parsed;
    private List<ParsedAddress> parsedAddress;
    /**
     * Null for verify, which returns no location.
     */
    private Location location;
    private Explanation explanation;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public ResponseAddress getAddress() {
        return address;
    }

    public void setAddress(ResponseAddress address) {
        this.address = address;
    }

    public List<String> getAddressLines() {
        return addressLines;
    }

    public void setAddressLines(List<String> addressLines) {
        this.addressLines = addressLines;
    }

    public Map<String, String> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, String> customFields) {
        this.customFields = customFields;
    }

    public Map<String, List<ParsedAddress>> getParsed() {
        return parsed;
    }

    public void setParsed(Map<String, List<ParsedAddress>> parsed) {
        this.parsed = parsed;
    }

    public List<ParsedAddress> getParsedAddress() {
        return parsedAddress;
    }

    public void setParsedAddress(List<ParsedAddress> parsedAddress) {
        this.parsedAddress = parsedAddress;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Explanation getExplanation() {
        return explanation;
    }

    public void setExplanation(Explanation explanation) {
        this.explanation = explanation;
    }
}
