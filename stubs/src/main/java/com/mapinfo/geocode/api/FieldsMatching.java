// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.api;

public class FieldsMatching {
    private boolean matchOnPlaceName;
    private boolean matchOnAddressNumber;
    private boolean matchOnAreaName1;
    private boolean matchOnAreaName2;
    private boolean matchOnAreaName3;
    private boolean matchOnAreaName4;
    private boolean matchOnStreetName;
    private boolean matchOnPostCode1;
    private boolean matchOnStreetType;
    private boolean matchOnPostCode2;
    private boolean matchOnStreetDirectional;

    public boolean isMatchOnPlaceName() {
        return matchOnPlaceName;
    }

    public boolean isMatchOnAddressNumber() {
        return matchOnAddressNumber;
    }

    public void setMatchOnAddressNumber(boolean matchOnAddressNumber) {
        this.matchOnAddressNumber = matchOnAddressNumber;
    }

    public boolean isMatchOnAreaName1() {
        return matchOnAreaName1;
    }

    public void setMatchOnAreaName1(boolean matchOnAreaName1) {
        this.matchOnAreaName1 = matchOnAreaName1;
    }

    public boolean isMatchOnAreaName2() {
        return matchOnAreaName2;
    }

    public boolean isMatchOnAreaName3() {
        return matchOnAreaName3;
    }

    public void setMatchOnAreaName3(boolean matchOnAreaName3) {
        this.matchOnAreaName3 = matchOnAreaName3;
    }

    public boolean isMatchOnAreaName4() {
        return matchOnAreaName4;
    }

    public boolean isMatchOnStreetName() {
        return matchOnStreetName;
    }

    public void setMatchOnStreetName(boolean matchOnStreetName) {
        this.matchOnStreetName = matchOnStreetName;
    }

    public boolean isMatchOnPostCode1() {
        return matchOnPostCode1;
    }

    public void setMatchOnPostCode1(boolean matchOnPostCode1) {
        this.matchOnPostCode1 = matchOnPostCode1;
    }

    public boolean isMatchOnStreetType() {
        return matchOnStreetType;
    }

    public boolean isMatchOnPostCode2() {
        return matchOnPostCode2;
    }

    public boolean isMatchOnStreetDirectional() {
        return matchOnStreetDirectional;
    }
}
