/*
 * Marker type for the kind of match a result made; it declares no methods.
 */
package com.lanrarix.addressing.v1;

public interface MatchType {
}
