// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.mapinfo.geocode.context;

public class GeocoderContext {
    public enum LibraryLoaderStrategy {
        LIB_FIRST_FOUND_EXT_URL_CLASSLOADER
    }
}
