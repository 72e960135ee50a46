/*
 * Plain stand-in for the host platform's data-source SDK: settings of a source stage (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.stage;

import com.g1.dcg.stage.Settings;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;

public interface SourceSettings extends Settings {
	DataSourceReaderConfiguration getReaderConfiguration();
}
