/*
 * A capability a provider reports, identified by its label() string.
 */
package com.lanrarix.addressing.common;

public interface Feature {
    String label();
}
