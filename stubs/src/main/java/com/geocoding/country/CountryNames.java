// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.geocoding.country;

public class CountryNames {
    private String isoAlpha2;
    private String numeric;
    private String displayName;

    public String getIsoAlpha2() {
        return isoAlpha2;
    }

    public void setIsoAlpha2(String isoAlpha2) {
        this.isoAlpha2 = isoAlpha2;
    }

    public String getNumeric() {
        return numeric;
    }

    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
