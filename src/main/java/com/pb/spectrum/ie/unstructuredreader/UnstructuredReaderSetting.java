/*
 * Stage settings holding a single UnstructuredReaderConfig, which initialize builds from the
 * settings XML. That config is returned as the reader configuration and receives the URL and
 * max-row values, so initialize must succeed before setMaxRows, setUrl or getUrl are called, or
 * they hit a null config.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.g1.cdq.util.xml.MarshallerException;
import com.g1.dcg.stage.MaxRows;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.URLProvider;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationProvider;
import com.pb.spectrum.iosdk.datasource.stage.SourceSettings;

import java.net.URL;

public class UnstructuredReaderSetting implements SourceSettings, URLProvider, MaxRows,
		DataSourceReaderConfigurationProvider {

	
	private UnstructuredReaderConfig unstructuredReaderConfig;

	
	public UnstructuredReaderConfig getUnstructuredReaderConfig() {
		return unstructuredReaderConfig;
	}

	public void setUnstructuredReaderConfig(
			UnstructuredReaderConfig unstructuredReaderConfig) {
		this.unstructuredReaderConfig = unstructuredReaderConfig;
	}

	/**
	 * Parse and unmarshal failures come back as validation errors rather than exceptions, and the
	 * previous config (null on first use) is kept.
	 */
	public ValidationResults initialize(String settings) throws StageException {
		ValidationResults results = new ValidationResults();
		try {
			UnstructuredReaderSettingsBuilder settingsBuilder = new UnstructuredReaderSettingsBuilder(
					settings);
			this.unstructuredReaderConfig = settingsBuilder.build();
		} catch (MarshallerException e) {
			results.addError(e.getMessage());
		}
		return results;
	}

	/**
	 * Performs no checks and returns an empty result.
	 */
	protected ValidationResults validate() {
		ValidationResults results = new ValidationResults();
		return results;
	}

	@Override
	public void setMaxRows(int maxRows) {
		this.unstructuredReaderConfig.setMaxRows(maxRows);

	}

	@Override
	public void setUrl(URL url) {
		this.unstructuredReaderConfig.setUrl(url);
	}

	@Override
	public DataSourceReaderConfiguration getReaderConfiguration() {
		return this.unstructuredReaderConfig;
	}

	@Override
	public URL getUrl() {
		return this.unstructuredReaderConfig.getUrl();
	}

}
