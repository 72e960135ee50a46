/*
 * Plain stand-in for the host platform's data-source SDK: a reader of records (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.DataMap;

public interface DataSourceReader {
	void init() throws DataSourceException;

	/** The next record, or null at the end. */
	DataMap read() throws DataSourceException, RecordParseException;
}
