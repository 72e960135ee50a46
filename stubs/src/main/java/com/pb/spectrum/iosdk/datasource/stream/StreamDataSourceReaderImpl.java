/*
 * Plain stand-in for the host platform's data-source SDK: base of stream readers (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public abstract class StreamDataSourceReaderImpl implements DataSourceReader {
	protected int maxRows;

	protected StreamDataSourceReaderImpl(StreamDataSourceReaderConfiguration configuration, Map<String, Serializable> systemOptions,
			DataMapFactory dataMapFactory) {
	}

	public abstract List<Serializable> parse() throws DataSourceException;

	protected abstract List<Serializable> nextRow() throws IOException, DataSourceException;
}
