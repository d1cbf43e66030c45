/*
 * A kind of lookup key, named by its label() string.
 */
package com.lanrarix.addressing.v1;

public interface LookupType {
    String label();
}
