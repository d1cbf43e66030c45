/*
 * What Addresser.predict returns: a Status and a list of PredictionResult candidates, both null
 * until set.
 */
package com.lanrarix.addressing.v1.model;

import java.util.List;

public class PredictionResponse {
    private Status status;
    private List<PredictionResult> predictions;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<PredictionResult> getPredictions() {
        return predictions;
    }

    public void setPredictions(List<PredictionResult> predictions) {
        this.predictions = predictions;
    }
}
