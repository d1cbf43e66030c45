/*
 * Holds a formatted address as separate lines and as one string; AddressFormatterFactory sets the
 * string to the lines joined by ", ".
 */
package com.lanrarix.addressing.formatter;

import java.util.List;

public class FormattedResponse {
    private String singleLineAddress;
    private List<String> addressLines;

    public String getSingleLineAddress() {
        return singleLineAddress;
    }

    public void setSingleLineAddress(String singleLineAddress) {
        this.singleLineAddress = singleLineAddress;
    }

    public List<String> getAddressLines() {
        return addressLines;
    }

    public void setAddressLines(List<String> addressLines) {
        this.addressLines = addressLines;
    }
}
