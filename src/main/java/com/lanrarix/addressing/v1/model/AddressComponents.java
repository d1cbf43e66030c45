/*
 * Names each address part and pairs it with the camelCase label that getLabel returns for a parsed
 * address; for example, POSTAL_CODE_EXT carries postalCodeExt.
 */
package com.lanrarix.addressing.v1.model;

/**
 * The parts of an address, each with the label it carries in a parsed address.
 */
public enum AddressComponents {
    PLACE_NAME("placeName"),
    STREET("street"),
    UNIT("unit"),
    UNIT_TYPE("unitType"),
    ADMIN1("admin1"),
    ADMIN2("admin2"),
    CITY("city"),
    NEIGHBORHOOD("neighborhood"),
    ADDRESS_NUMBER("addressNumber"),
    POSTAL_CODE_EXT("postalCodeExt"),
    POSTAL_CODE("postalCode"),
    COUNTRY("country"),
    STREET_INTERSECTION("streetIntersection"),
    STREET_SUFFIX("streetSuffix"),
    STREET_PREFIX("streetPrefix"),
    STREET_PRE_DIRECTIONAL("streetPreDirectional"),
    STREET_POST_DIRECTIONAL("streetPostDirectional");

    private final String label;

    AddressComponents(String label) {
        this.label = label;
    }

    /**
     * The label differs from name(): ADMIN1 gives admin1, and STREET_PRE_DIRECTIONAL gives
     * streetPreDirectional.
     */
    public String getLabel() {
        return label;
    }
}
