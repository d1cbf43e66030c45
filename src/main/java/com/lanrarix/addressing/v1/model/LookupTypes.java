/*
 * Lookup key kinds, PB_KEY or GNAF_PID; label() returns the constant name.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.LookupType;

public enum LookupTypes implements LookupType {
    PB_KEY, GNAF_PID;

    @Override
    public String label() {
        return name();
    }
}
