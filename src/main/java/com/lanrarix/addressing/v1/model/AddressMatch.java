/*
 * Describes how an address matched: a MatchType, such as a MatchTypes constant, plus a list of
 * MatchDescription entries.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.MatchType;
import java.util.List;

public class AddressMatch {
    private MatchType type;
    private List<MatchDescription> description;

    public MatchType getType() {
        return type;
    }

    public void setType(MatchType type) {
        this.type = type;
    }

    public List<MatchDescription> getDescription() {
        return description;
    }

    public void setDescription(List<MatchDescription> description) {
        this.description = description;
    }
}
