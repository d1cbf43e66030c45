// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

import com.mapinfo.geocode.CountrySupport;
import java.util.List;

public class Dictionary {
    private List<CountrySupport> countrySupportInformation;

    public List<CountrySupport> getCountrySupportInformation() {
        return countrySupportInformation;
    }

    public void setCountrySupportInformation(List<CountrySupport> countrySupportInformation) {
        this.countrySupportInformation = countrySupportInformation;
    }
}
