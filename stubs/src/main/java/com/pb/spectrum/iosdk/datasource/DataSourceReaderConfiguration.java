/*
 * Plain stand-in for the host platform's data-source SDK: a reader's configuration (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource;

public interface DataSourceReaderConfiguration {
	int getMaxRows();
}
