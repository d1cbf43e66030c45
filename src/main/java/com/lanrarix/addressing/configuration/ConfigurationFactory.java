package com.lanrarix.addressing.configuration;

import com.lanrarix.addressing.v1.Preferences;

public class ConfigurationFactory {
    /**
     * True when the preferences list the field among the additional fields to return.
     */
    public static boolean shouldReturnFields(String field, Preferences preferences) {
        return preferences != null && preferences.getReturnOfAdditionalFields() != null
                && preferences.getReturnOfAdditionalFields().contains(field);
    }
}
