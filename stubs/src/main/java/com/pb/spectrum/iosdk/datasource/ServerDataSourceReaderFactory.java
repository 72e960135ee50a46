/*
 * Plain stand-in for the host platform's data-source SDK: creates readers for the configurations it accepts (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.StageContext;

public interface ServerDataSourceReaderFactory {
	DataSourceReader create(DataSourceReaderConfiguration configuration, StageContext stageContext) throws DataSourceException;

	boolean accepts(DataSourceReaderConfiguration configuration);
}
