/*
 * Per-request options passed to Addresser jobs: free-form name-to-value custom preferences and the
 * names of additional fields to return. Both stay null until set;
 * ConfigurationFactory.shouldReturnFields treats a null list as asking for no fields.
 */
package com.lanrarix.addressing.v1;

import java.util.List;
import java.util.Map;

public class Preferences {
    private Map<String, String> customPreferences;
    private List<String> returnOfAdditionalFields;

    public Map<String, String> getCustomPreferences() {
        return customPreferences;
    }

    public void setCustomPreferences(Map<String, String> customPreferences) {
        this.customPreferences = customPreferences;
    }

    public List<String> getReturnOfAdditionalFields() {
        return returnOfAdditionalFields;
    }

    public void setReturnOfAdditionalFields(List<String> returnOfAdditionalFields) {
        this.returnOfAdditionalFields = returnOfAdditionalFields;
    }
}
