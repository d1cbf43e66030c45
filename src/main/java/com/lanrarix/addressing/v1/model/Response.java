/*
 * Carries one job's outcome: a Status and a list of Result entries, held in plain fields that the
 * getters return exactly as they were set.
 */
package com.lanrarix.addressing.v1.model;

import java.util.List;

public class Response {
    private Status status;
    private List<Result> results;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }
}
