/*
 * What kind of thing a result matched, or NOMATCH.
 */
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.MatchType;

public enum MatchTypes implements MatchType {
    ADDRESS, STREET, ADMIN, POBOX, POI, NOMATCH
}
