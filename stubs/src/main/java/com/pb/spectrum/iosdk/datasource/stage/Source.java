/*
 * Plain stand-in for the host platform's data-source SDK: a source stage (the host is not available). It checks the licence, then reads each
 * URL of the configuration (its list, else its one URL) with a reader from the factory the host
 * hands in, and writes every record to output port 0.
 */
package com.pb.spectrum.iosdk.datasource.stage;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.ServerDataSourceReaderFactory;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class Source implements Stage {
	public abstract void checkLicense(License license) throws LicenseException;

	public abstract void incrementLicense(License license) throws LicenseException;

	@Override
	public void execute(StageContext context) throws StageException {
		License license = context.getInterface(License.class);
		checkLicense(license);
		ServerDataSourceReaderFactory factory = context.getInterface(ServerDataSourceReaderFactory.class);
		StreamDataSourceReaderConfiguration configuration = (StreamDataSourceReaderConfiguration) ((SourceSettings) context.getSettings()).getReaderConfiguration();
		List<URL> urls = new ArrayList<>(configuration.getListOfURLs());
		if (urls.isEmpty()) {
			urls.add(configuration.getUrl());
		}
		try {
			for (URL url : urls) {
				configuration.setUrl(url);
				DataSourceReader reader = factory.create(configuration, context);
				reader.init();
				DataMap record;
				while ((record = reader.read()) != null) {
					incrementLicense(license);
					context.getOutputPort(0).write(record);
				}
			}
		} catch (StageException e) {
			throw e;
		} catch (Exception e) {
			throw new StageException(e);
		}
	}
}
