// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.pb.geocoding.config;

import java.util.List;
import java.util.Map;

public class ConfigCountry {
    private String country;
    private Map<String, String> properties;
    private List<String> dataSets;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public List<String> getDataSets() {
        return dataSets;
    }

    public void setDataSets(List<String> dataSets) {
        this.dataSets = dataSets;
    }
}
