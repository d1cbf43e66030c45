/*
 * One parsed reading of an address, as a list of label-and-value classifications.
 */
package com.lanrarix.addressing.v1.model;

import java.util.List;

public class ParsedAddress {
    private List<ParsedFieldClassification> classifications;

    public List<ParsedFieldClassification> getClassifications() {
        return classifications;
    }

    public void setClassifications(List<ParsedFieldClassification> classifications) {
        this.classifications = classifications;
    }
}
