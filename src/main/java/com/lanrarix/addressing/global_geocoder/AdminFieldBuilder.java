/*
 * Collects a long and a short name through chained setters and copies them into a new AdminField
 * on every build call, so one builder can produce several fields with the same names.
 */
package com.lanrarix.addressing.global_geocoder;

import com.lanrarix.addressing.v1.model.AdminField;

public class AdminFieldBuilder {
    String longName;
    String shortName;

    public AdminFieldBuilder withLongName(String longName) {
        this.longName = longName;
        return this;
    }

    public AdminFieldBuilder withShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public AdminField build(){
        AdminField adminField =  new AdminField();
        adminField.setLongName(this.longName);
        adminField.setShortName(this.shortName);
        return adminField;
    }

}
