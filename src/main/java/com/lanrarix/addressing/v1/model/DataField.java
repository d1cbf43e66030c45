package com.lanrarix.addressing.v1.model;

/**
 * An additional field a provider can return. This provider lists none.
 */
public class DataField {
}
