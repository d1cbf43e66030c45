/*
 * Units in which a Distance value can be expressed.
 */
package com.lanrarix.addressing.v1.model;

public enum DistanceUnit {
    METER, FOOT, MILE, KILOMETER
}
