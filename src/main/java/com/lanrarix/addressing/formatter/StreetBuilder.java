package com.lanrarix.addressing.formatter;

import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Joins the parts of a street into one line.
 */
public class StreetBuilder {
    /**
     * In the order the parts are written.
     */
    public enum StreetComponent {
        PRE_ADDRESS, PRE_DIRECTIONAL, PRE_THOROUGHFARE, STREET_NAME, POST_THOROUGHFARE, POST_DIRECTIONAL, POST_ADDRESS
    }

    private static final StreetBuilder FORMATTER = new StreetBuilder();

    public static StreetBuilder getFormatter() {
        return FORMATTER;
    }

    /**
     * The non-empty parts, joined by one space; an empty string when there are none.
     */
    public String format(Map<StreetComponent, String> components, String country, Locale locale) {
        StringJoiner street = new StringJoiner(" ");
        for (StreetComponent component : StreetComponent.values()) {
            String part = components.get(component);
            if (part != null && !part.isEmpty()) {
                street.add(part);
            }
        }
        return street.toString();
    }
}
