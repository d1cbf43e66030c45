/*
 * Loads admin1.csv from the classpath once, in the private constructor behind the shared instance,
 * and keeps each line as comma-split columns. Both public lookups go through find. find scans the
 * rows in file order and returns the first row whose country and chosen column match, ignoring
 * case. The locale parameters are never consulted.
 */
package com.lanrarix.addressing.configuration;

import com.lanrarix.addressing.v1.model.AdminField;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds a country's first-level division by its code or its name, ignoring case, in admin1.csv
 * (rows: ISO alpha-2 country, code, name).
 */
public class Admin1Identifier {
    private static final Admin1Identifier INSTANCE = new Admin1Identifier();

    private final List<String[]> rows = new ArrayList<>();

    /**
     * An IOException while reading is rethrown unchecked from the constructor, so creating
     * INSTANCE fails and the class cannot initialise.
     */
    private Admin1Identifier() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Admin1Identifier.class.getResourceAsStream("/admin1.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns are split on every comma with no quoting, and are read by position as
                // country, code, name.
                rows.add(line.split(","));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Admin1Identifier getInstance() {
        return INSTANCE;
    }

    public AdminField fromStateCode(String isoAlpha2, String code, Locale locale) {
        return find(isoAlpha2, code, 1);
    }

    public AdminField fromStateName(String isoAlpha2, String name, Locale locale) {
        return find(isoAlpha2, name, 2);
    }

    /**
     * Column 1 compares against codes and column 2 against names; a null country or value returns
     * null without scanning.
     */
    private AdminField find(String isoAlpha2, String value, int column) {
        if (isoAlpha2 == null || value == null) {
            return null;
        }
        for (String[] row : rows) {
            if (row[0].equalsIgnoreCase(isoAlpha2) && row[column].equalsIgnoreCase(value)) {
                AdminField field = new AdminField();
                // Whichever column matched, the result takes its long name from column 2 and its
                // short name from column 1. For example, a row US,CA,California found by
                // "california" gives California and CA.
                field.setLongName(row[2]);
                field.setShortName(row[1]);
                return field;
            }
        }
        return null;
    }
}
