/*
 * Plain stand-in for the host platform's data-source SDK: settings that hold a reader's configuration (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource;

public interface DataSourceReaderConfigurationProvider {
	DataSourceReaderConfiguration getReaderConfiguration();
}
