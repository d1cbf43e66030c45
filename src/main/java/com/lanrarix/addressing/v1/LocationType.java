/*
 * A kind of location, known to callers by its label() string.
 */
package com.lanrarix.addressing.v1;

public interface LocationType {
    String label();
}
