// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

import com.mapinfo.geocode.ReturnFields;
import java.util.Map;

public class Preferences {
    private Map<String, String> customPreferences;
    private ReturnFields returnFieldsDescriptor;
    private String clientCoordSysName;

    public Map<String, String> getCustomPreferences() {
        return customPreferences;
    }

    public void setCustomPreferences(Map<String, String> customPreferences) {
        this.customPreferences = customPreferences;
    }

    public ReturnFields getReturnFieldsDescriptor() {
        return returnFieldsDescriptor;
    }

    public void setReturnFieldsDescriptor(ReturnFields returnFieldsDescriptor) {
        this.returnFieldsDescriptor = returnFieldsDescriptor;
    }

    public String getClientCoordSysName() {
        return clientCoordSysName;
    }
}
