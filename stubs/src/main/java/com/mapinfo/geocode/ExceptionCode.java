// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode;

public enum ExceptionCode {
    GEOSTAN_FATAL_EXCEPTION, MAPMARKER_FATAL_EXCEPTION, MAPMARKER_EXCEPTION, REMOTE_EXCEPTION, DATA_NOT_LICENSED,
    COUNTRY_NOT_SUPPORTED, NO_COUNTRY_SPECIFIED, INVALID_CLIENT_INPUT, REQUIRED_PARAMETER_MISSING, INTERNAL_ERROR,
    INVALID_CONFIGURATION
}
