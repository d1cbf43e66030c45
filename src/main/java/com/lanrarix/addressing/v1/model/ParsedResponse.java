/*
 * What Addresser.parse returns: a Status and a list of ParsedAddress readings, so one input can
 * yield several parses.
 */
package com.lanrarix.addressing.v1.model;

import java.util.List;

public class ParsedResponse {
    private Status status;
    private List<ParsedAddress> parsed;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<ParsedAddress> getParsed() {
        return parsed;
    }

    public void setParsed(List<ParsedAddress> parsed) {
        this.parsed = parsed;
    }
}
