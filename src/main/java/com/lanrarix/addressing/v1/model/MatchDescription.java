/*
 * One entry in an AddressMatch description: a label, a match type kept as free text rather than a
 * MatchType, and the substring that matched.
 */
package com.lanrarix.addressing.v1.model;

public class MatchDescription {
    private String label;
    private String matchType;
    private String matchedSubstring;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getMatchedSubstring() {
        return matchedSubstring;
    }

    public void setMatchedSubstring(String matchedSubstring) {
        this.matchedSubstring = matchedSubstring;
    }
}
