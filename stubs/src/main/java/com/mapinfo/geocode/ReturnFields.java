// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode;

import java.util.Set;

public class ReturnFields {
    private boolean returnStreetAddressFields;
    private Set<String> keysOfCustomFieldsToReturn;

    public boolean isReturnStreetAddressFields() {
        return returnStreetAddressFields;
    }

    public void setReturnStreetAddressFields(boolean returnStreetAddressFields) {
        this.returnStreetAddressFields = returnStreetAddressFields;
    }

    public Set<String> getKeysOfCustomFieldsToReturn() {
        return keysOfCustomFieldsToReturn;
    }

    public void setKeysOfCustomFieldsToReturn(Set<String> keysOfCustomFieldsToReturn) {
        this.keysOfCustomFieldsToReturn = keysOfCustomFieldsToReturn;
    }
}
