/*
 * A prediction candidate: what a Result holds plus the predicted text and a Distance.
 */
package com.lanrarix.addressing.v1.model;

public class PredictionResult extends Result {
    private Distance distance;
    private String prediction;

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public String getPrediction() {
        return prediction;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }
}
