package com.lanrarix.addressing.casing;

import java.util.Locale;

/**
 * Applies the requested casing to one address value.
 */
public class AddressCasing {
    public enum AddressCase {
        NONE, UPPER, LOWER, TITLE
    }

    private static final AddressCasing INSTANCE = new AddressCasing();

    public static AddressCasing getInstance() {
        return INSTANCE;
    }

    /**
     * Null stays null and NONE keeps the value. UPPER and LOWER use the locale, ROOT when none is
     * given; TITLE upper-cases the first letter of each word and lower-cases the rest.
     */
    public String format(AddressCase addressCase, String value, String isoCountry, Locale locale) {
        if (value == null) {
            return null;
        }
        Locale casingLocale = locale == null ? Locale.ROOT : locale;
        switch (addressCase) {
            case UPPER:
                return value.toUpperCase(casingLocale);
            case LOWER:
                return value.toLowerCase(casingLocale);
            case TITLE:
                StringBuilder title = new StringBuilder(value.length());
                boolean wordStart = true;
                for (char c : value.toLowerCase(casingLocale).toCharArray()) {
                    title.append(wordStart ? Character.toUpperCase(c) : c);
                    wordStart = Character.isWhitespace(c);
                }
                return title.toString();
            default:
                return value;
        }
    }
}
