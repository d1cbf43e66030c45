/*
 * Jobs a provider can offer, each with the lowercase label that label() returns; for example,
 * REVERSE_GEOCODE answers "reverse".
 */
package com.lanrarix.addressing.common;

public enum Features implements Feature {
    GEOCODE("geocode"),
    VERIFY("verify"),
    REVERSE_GEOCODE("reverse"),
    LOOKUP("lookup"),
    PARSE("parse"),
    INTERACTIVE("interactive");

    private final String label;

    Features(String label) {
        this.label = label;
    }

    @Override
    public String label() {
        return label;
    }
}
