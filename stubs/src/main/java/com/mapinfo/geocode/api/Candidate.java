// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

import com.mapinfo.midev.geometry.IPoint;
import java.util.List;

/**
 * A match; its address holds the values and custom fields the getters below read.
 */
public class Candidate {
    private Address address;
    private FieldsMatching matchedFields;
    private IPoint point;
    private String precisionCode;
    private int precisionLevel;
    private String formattedAddress;
    private String formattedStreetAddress;
    private String formattedLocationAddress;
    private List<CandidateRange> ranges;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public FieldsMatching getMatchedFields() {
        return matchedFields;
    }

    public void setMatchedFields(FieldsMatching matchedFields) {
        this.matchedFields = matchedFields;
    }

    public IPoint getPoint() {
        return point;
    }

    public void setPoint(IPoint point) {
        this.point = point;
    }

    public String getPrecisionCode() {
        return precisionCode;
    }

    public void setPrecisionCode(String precisionCode) {
        this.precisionCode = precisionCode;
    }

    public int getPrecisionLevel() {
        return precisionLevel;
    }

    public void setPrecisionLevel(int precisionLevel) {
        this.precisionLevel = precisionLevel;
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

    public List<CandidateRange> getRanges() {
        return ranges;
    }

    public void setRanges(List<CandidateRange> ranges) {
        this.ranges = ranges;
    }

    public String getCustomFieldValue(String key) {
        return address.getCustomFields() == null ? null : address.getCustomFields().get(key);
    }

    public String getAreaName1() {
        return address.getAreaName1();
    }

    public String getAreaName2() {
        return address.getAreaName2();
    }

    public String getAreaName3() {
        return address.getAreaName3();
    }

    public String getAreaName4() {
        return address.getAreaName4();
    }

    public String getAddressNumber() {
        return address.getAddressNumber();
    }

    public String getStreetName() {
        return address.getStreetName();
    }

    public String getPlaceName() {
        return address.getPlaceName();
    }

    public String getUnitValue() {
        return address.getUnitValue();
    }

    public String getUnitType() {
        return address.getUnitType();
    }

    public String getPostCode1() {
        return address.getPostCode1();
    }

    public String getPostCode2() {
        return address.getPostCode2();
    }

}
