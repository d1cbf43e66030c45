package com.lanrarix.addressing.v1.factory;

import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.v1.AddressingException;

/**
 * A provider's entry point, registered for ServiceLoader. The host picks a factory by label and,
 * among those with the same label, by the highest priority.
 */
public interface AddressFactory {
    String label();

    Addresser getAddresser(AddressingConfiguration configuration) throws AddressingException;

    int priority();
}
