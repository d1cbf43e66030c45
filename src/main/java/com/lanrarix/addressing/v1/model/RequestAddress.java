/*
 * Input address for geocode, verify, parse and predict: free-form address lines plus optional
 * structured parts, each a plain settable String that starts as null. Example fills only the
 * country and the lines.
 */
package com.lanrarix.addressing.v1.model;

import java.util.List;

public class RequestAddress {
    /**
     * The setter stores the list it is given; Example passes a subList view of its word list.
     */
    private List<String> addressLines;
    /**
     * The country is kept as given, with no format check here; Example passes its second word
     * unchanged.
     */
    private String country;
    private String postalCode;
    /**
     * The postal code extension is kept apart from postalCode, like the POSTAL_CODE_EXT component.
     */
    private String postalCodeExt;
    private String admin1;
    private String admin2;
    private String city;
    private String neighborhood;
    private String placeName;
    /**
     * The unit and its type are separate fields, like the UNIT and UNIT_TYPE components.
     */
    private String unit;
    private String unitType;
    private String street;
    private String addressNumber;

    public List<String> getAddressLines() {
        return addressLines;
    }

    public void setAddressLines(List<String> addressLines) {
        this.addressLines = addressLines;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCodeExt() {
        return postalCodeExt;
    }

    public void setPostalCodeExt(String postalCodeExt) {
        this.postalCodeExt = postalCodeExt;
    }

    public String getAdmin1() {
        return admin1;
    }

    public void setAdmin1(String admin1) {
        this.admin1 = admin1;
    }

    public String getAdmin2() {
        return admin2;
    }

    public void setAdmin2(String admin2) {
        this.admin2 = admin2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }
}
