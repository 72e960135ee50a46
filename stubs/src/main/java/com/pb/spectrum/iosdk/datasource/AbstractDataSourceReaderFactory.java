/*
 * Plain stand-in for the host platform's data-source SDK: base of reader factories (the host is not available); the stage's options are the
 * data source options.
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.StageContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDataSourceReaderFactory {
	@SuppressWarnings("unchecked")
	protected Map<String, Serializable> getDataSourceOptions(StageContext stageContext) {
		Map<String, Serializable> options = new HashMap<>();
		if (stageContext.getOptions() != null) {
			options.putAll(stageContext.getOptions());
		}
		return options;
	}
}
