// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode;

import java.util.List;

public class CountrySupport {
    private List<String> supportedCountries;

    public List<String> getSupportedCountries() {
        return supportedCountries;
    }

    public void setSupportedCountries(List<String> supportedCountries) {
        this.supportedCountries = supportedCountries;
    }
}
