// Stand-in for the geocoding engine SDK, which can't be had here: only the members the ggs provider calls.
package com.geocoding.country;

import com.neovisionaries.i18n.CountryCode;
import com.pb.geocoding.config.api.GeocodingConfiguration;

/**
 * Names countries by their ISO alpha-3 code, through nv-i18n.
 */
public class CountryResolver {
    public CountryResolver(GeocodingConfiguration configuration) {
    }

    /**
     * The country's alpha-2 code, three-digit numeric code and name, or null when the code is unknown.
     */
    public CountryNames getCountryNames(String iso3) {
        CountryCode code = iso3 == null ? null : CountryCode.getByAlpha3Code(iso3);
        if (code == null) {
            return null;
        }
        CountryNames names = new CountryNames();
        names.setIsoAlpha2(code.getAlpha2());
        names.setNumeric(String.format("%03d", code.getNumeric()));
        names.setDisplayName(code.getName());
        return names;
    }
}
