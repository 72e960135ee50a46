/*
 * Dataflow source stage for unstructured documents, licensed under the "IEM" module. Before
 * handing off to the Source base class, execute cuts the reader configuration's list of input URLs
 * down to the max-rows limit, so each URL counts as one row of input.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stage.Source;
import com.pb.spectrum.iosdk.datasource.stage.SourceSettings;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

@DataflowStage(
		name = "UnstructuredReader", 
		licenseModule = "IEM", 
		isPalette = true, 
		isService = false, 
		isPassthrough = false, 
		allowDynamicInputPorts = false, 
		allowDynamicOutputPorts = false,
		isReportable = false, 
		remotable = false, 
		settingsClass = UnstructuredReaderSetting.class)
public class UnstructuredReader extends Source { 
	
	public void checkLicense(License license) throws LicenseException {
		license.check("IEM");
	}

	public void incrementLicense(License license) throws LicenseException {
		license.increment("IEM");
	}

	@Override
	public void execute(StageContext context) throws StageException {

		SourceSettings sourceSettings = (SourceSettings) context.getSettings();
		DataSourceReaderConfiguration readerConfiguration = sourceSettings
				.getReaderConfiguration();
		int maxRows = readerConfiguration.getMaxRows();
		// The cast requires the settings' reader configuration to be a stream configuration; any
		// other type fails here with a ClassCastException.
		StreamDataSourceReaderConfiguration readerConfig = ((StreamDataSourceReaderConfiguration)readerConfiguration);
		// Trim the list of input URLs to the configured row limit
		if(maxRows != 0)
		{
			if(readerConfig.getListOfURLs().size() > maxRows)
			{
				// subList(...).clear() removes the tail from the configuration's own list in
				// place. For example, 5 URLs with maxRows 3 drops indices 3 and 4 and keeps 3,
				// while a limit of 0 skips trimming entirely.
				readerConfig.getListOfURLs().subList(maxRows, readerConfig.getListOfURLs().size()).clear();
			}
		}
		// The base class runs after the trim, so it sees the shortened list.
		super.execute(context);
	}

}
