// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding.config;

import java.util.List;

/**
 * The configuration file: the countries with their data sets, and the countries offered for interactive use.
 */
public class ConfigurationModel {
    private List<ConfigCountry> countries;
    private List<ConfigCountry> countryPropertiesInteractive;

    public List<ConfigCountry> getCountries() {
        return countries;
    }

    public void setCountries(List<ConfigCountry> countries) {
        this.countries = countries;
    }

    public List<ConfigCountry> getCountryPropertiesInteractive() {
        return countryPropertiesInteractive;
    }

    public void setCountryPropertiesInteractive(List<ConfigCountry> countryPropertiesInteractive) {
        this.countryPropertiesInteractive = countryPropertiesInteractive;
    }
}
