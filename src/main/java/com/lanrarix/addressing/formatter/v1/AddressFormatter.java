package com.lanrarix.addressing.formatter.v1;

import com.lanrarix.addressing.formatter.FormattedResponse;

import java.util.Locale;
import java.util.Map;

/**
 * Formats address components (place_name, building, house_number, road, unit_type, unit_value,
 * city, state, postcode, postcode_extension, country, ...) into lines.
 */
public interface AddressFormatter {
    enum Category {
        ADDRESS
    }

    FormattedResponse format(Map<String, Object> components, String countryIso3, Locale locale, Category... categories);
}
