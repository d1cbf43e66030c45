/*
 * Gives the filesystem path where a data source's data lives.
 */
package com.lanrarix.addressing.configuration;

import java.nio.file.Path;

public interface DataSource {
    Path dataLocation();
}
