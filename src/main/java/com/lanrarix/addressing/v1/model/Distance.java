/*
 * Immutable distance: a boxed value and its DistanceUnit, both fixed at construction.
 */
package com.lanrarix.addressing.v1.model;

public class Distance {
    private final Double value;
    private final DistanceUnit unit;

    public Distance(Double value, DistanceUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public Double getValue() {
        return value;
    }

    public DistanceUnit getUnit() {
        return unit;
    }
}
