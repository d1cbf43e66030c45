/*
 * One provider's jobs, each declaring AddressingException. It lists features for an ISO3 country
 * and reports capabilities. Geocode, verify, reverse and lookup return Response, parse returns
 * ParsedResponse, and predict returns PredictionResponse. Because it is AutoCloseable, it fits
 * try-with-resources, as Example uses it.
 */
package com.lanrarix.addressing.v1.factory;

import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.LookupType;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.model.KeyValue;
import com.lanrarix.addressing.v1.model.ParsedResponse;
import com.lanrarix.addressing.v1.model.PredictionResponse;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Response;

import java.util.List;

/**
 * One provider's addressing jobs. The host gets it from an AddressFactory and closes it when done.
 */
public interface Addresser extends AutoCloseable {
    List<Feature> features(String countryISO3) throws AddressingException;

    Capabilities capabilities() throws AddressingException;

    Response geocode(RequestAddress requestAddress, Preferences preferences) throws AddressingException;

    Response verify(RequestAddress requestAddress, Preferences preferences) throws AddressingException;

    /**
     * x and y are boxed Doubles; Example parses them from the third and fourth words.
     */
    Response reverse(Double x, Double y, String countryCode, Preferences preferences) throws AddressingException;

    /**
     * Lookup parameters arrive as named KeyValue pairs; Example sends country and key.
     */
    Response lookup(LookupType lookupType, Preferences preferences, KeyValue... params) throws AddressingException;

    ParsedResponse parse(RequestAddress requestAddress, Preferences preferences) throws AddressingException;

    PredictionResponse predict(RequestAddress requestAddress, Preferences preferences) throws AddressingException;
}
