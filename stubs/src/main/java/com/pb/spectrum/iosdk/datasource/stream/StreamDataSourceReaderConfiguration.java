/*
 * Plain stand-in for the host platform's data-source SDK: configuration of a reader of one URL or a list of URLs (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;

import java.net.URL;
import java.util.List;

public interface StreamDataSourceReaderConfiguration extends DataSourceReaderConfiguration {
	URL getUrl();

	void setUrl(URL url);

	List<URL> getListOfURLs();
}
