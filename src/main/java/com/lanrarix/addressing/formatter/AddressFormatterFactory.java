/*
 * Formats components into one fixed layout for every country, never reading country, locale or
 * categories. The lines are place name, building, street, a city line with state and postcode,
 * then country. Empty lines are dropped, and the rest are joined by ", " into the single-line
 * address.
 */
package com.lanrarix.addressing.formatter;

import com.lanrarix.addressing.formatter.v1.AddressFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gives the address formatter: one template for every country.
 */
public class AddressFormatterFactory {
    private static final AddressFormatter FORMATTER = (components, countryIso3, locale, categories) -> {
        // A postcode of 12345 with extension 6789 gives 12345-6789; without an extension it gives
        // just 12345.
        String postcode = join("-", components.get("postcode"), components.get("postcode_extension"));
        String street = join(" ", components.get("house_number"), components.get("road"),
                components.get("unit_type"), components.get("unit_value"));
        List<String> lines = new ArrayList<>();
        // The city line joins the city to the state and postcode with ", ": Boston, MA 02101. When
        // the city is missing, the comma disappears too.
        for (String line : new String[]{str(components.get("place_name")), str(components.get("building")), street,
                join(", ", components.get("city"), join(" ", components.get("state"), postcode)),
                str(components.get("country"))}) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        FormattedResponse response = new FormattedResponse();
        response.setAddressLines(lines);
        response.setSingleLineAddress(String.join(", ", lines));
        return response;
    };

    public static AddressFormatter getFormatter() {
        return FORMATTER;
    }

    /**
     * The parts that have text, joined by the separator.
     */
    private static String join(String separator, Object... parts) {
        // Values are trimmed strings; null or blank parts are skipped, so no stray separators
        // appear.
        List<String> present = new ArrayList<>();
        for (Object part : parts) {
            if (!str(part).isEmpty()) {
                present.add(str(part));
            }
        }
        return String.join(separator, present);
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString().trim();
    }
}
