// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode;

public class GeocodingException extends Exception {
    private final ExceptionCode faultInfo;

    public GeocodingException(ExceptionCode faultInfo, String message) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ExceptionCode getFaultInfo() {
        return faultInfo;
    }
}
