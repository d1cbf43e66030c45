/*
 * Identifies a country by its ISO alpha-3, alpha-2 and numeric codes and a name. The numeric code
 * is kept as a String, so leading zeros survive. Every field is a plain settable property that
 * starts as null.
 */
package com.lanrarix.addressing.v1.model;

public class CountryField {
    private String isoAlpha3Code;
    private String isoAlpha2Code;
    private String isoNumericCode;
    private String name;

    public String getIsoAlpha3Code() {
        return isoAlpha3Code;
    }

    public void setIsoAlpha3Code(String isoAlpha3Code) {
        this.isoAlpha3Code = isoAlpha3Code;
    }

    public String getIsoAlpha2Code() {
        return isoAlpha2Code;
    }

    public void setIsoAlpha2Code(String isoAlpha2Code) {
        this.isoAlpha2Code = isoAlpha2Code;
    }

    public String getIsoNumericCode() {
        return isoNumericCode;
    }

    public void setIsoNumericCode(String isoNumericCode) {
        this.isoNumericCode = isoNumericCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
