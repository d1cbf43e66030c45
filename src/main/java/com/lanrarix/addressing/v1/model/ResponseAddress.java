/*
 * Describes one matched address both as separate parts and as ready-made text. The parts are the
 * country, four AdminField levels (admin1, admin2, city, neighborhood) and street-level strings
 * such as number, street, unit and postal code. Next to these sit three formatted renderings of
 * the address. Every member is a plain field with a getter and setter, so any part the producer
 * leaves unset reads back as null.
 */
package com.lanrarix.addressing.v1.model;

public class ResponseAddress {
    private CountryField country;
    /**
     * The whole address on one line, as in "12 Main St, Springfield, IL 62701-1234, United States"
     * from the verify test; it stays null when RETURN_FORMATTED_ADDRESS=false is asked for.
     */
    private String formattedAddress;
    private String formattedStreetAddress;
    private String formattedLocationAddress;
    /**
     * Each AdminField keeps a long and a short name, and casing preferences reach them
     * differently. Under upper casing admin1 reads "NEW SOUTH WALES" with short name "NSW". Under
     * title casing the city reads long "New York" but short "NEW YORK".
     */
    private AdminField admin1;
    private AdminField admin2;
    private AdminField city;
    private AdminField neighborhood;
    /**
     * Kept as text, so the tests compare it as the string "12" rather than as a number.
     */
    private String addressNumber;
    private String street;
    private String placeName;
    private String unit;
    private String unitType;
    private String postalCode;
    private String postalCodeExt;
    private String building;

    public CountryField getCountry() {
        return country;
    }

    public void setCountry(CountryField country) {
        this.country = country;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getFormattedStreetAddress() {
        return formattedStreetAddress;
    }

    public void setFormattedStreetAddress(String formattedStreetAddress) {
        this.formattedStreetAddress = formattedStreetAddress;
    }

    public String getFormattedLocationAddress() {
        return formattedLocationAddress;
    }

    public void setFormattedLocationAddress(String formattedLocationAddress) {
        this.formattedLocationAddress = formattedLocationAddress;
    }

    public AdminField getAdmin1() {
        return admin1;
    }

    public void setAdmin1(AdminField admin1) {
        this.admin1 = admin1;
    }

    public AdminField getAdmin2() {
        return admin2;
    }

    public void setAdmin2(AdminField admin2) {
        this.admin2 = admin2;
    }

    public AdminField getCity() {
        return city;
    }

    public void setCity(AdminField city) {
        this.city = city;
    }

    public AdminField getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(AdminField neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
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

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }
}
