/*
 * Explains a result: how the address matched, as an AddressMatch, plus a string map describing its
 * source.
 */
package com.lanrarix.addressing.v1.model;

import java.util.Map;

public class Explanation {
    private AddressMatch addressMatch;
    private Map<String, String> source;

    public AddressMatch getAddressMatch() {
        return addressMatch;
    }

    public void setAddressMatch(AddressMatch addressMatch) {
        this.addressMatch = addressMatch;
    }

    public Map<String, String> getSource() {
        return source;
    }

    public void setSource(Map<String, String> source) {
        this.source = source;
    }
}
