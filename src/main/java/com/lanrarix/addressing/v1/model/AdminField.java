/*
 * An administrative division by long and short name; Admin1Identifier fills the long name from the
 * name and the short name from the code.
 */
package com.lanrarix.addressing.v1.model;

public class AdminField {
    private String longName;
    private String shortName;

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
