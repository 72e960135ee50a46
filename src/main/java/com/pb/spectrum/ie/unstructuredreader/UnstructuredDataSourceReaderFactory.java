/*
 * Creates UnstructuredDataSourceReader instances for configurations that are
 * UnstructuredReaderConfig or a subclass of it. Its collaborators are injected through setters and
 * passed unchanged to each new reader, together with data source options taken from the stage
 * context. The setters should run before create, because any field still unset is passed to the
 * reader as null.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.api.fileserver.URLPreprocessor;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.iosdk.datasource.AbstractDataSourceReaderFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.ServerDataSourceReaderFactory;

public class UnstructuredDataSourceReaderFactory extends AbstractDataSourceReaderFactory implements
		ServerDataSourceReaderFactory {

	private DataMapFactory dataMapFactory;

	private TypeManager typeManager;

	private TypeConverterFactory typeConverterFactory;

	private UnstructuredContentExtractor unstructuredContentExtractor;
	
    private URLPreprocessor urlPreprocessor;
	
	/**
	 * @param urlPreprocessor the urlPreprocessor to set
	 */
	public void setUrlPreprocessor(URLPreprocessor urlPreprocessor) {
		this.urlPreprocessor = urlPreprocessor;
	}

	public void setUnstructuredContentExtractor(UnstructuredContentExtractor unstructuredContentExtractor) {
		this.unstructuredContentExtractor = unstructuredContentExtractor;
	}

	public void setDataMapFactory(DataMapFactory dataMapFactory) {
		this.dataMapFactory = dataMapFactory;
	}

	public void setTypeManager(TypeManager typeManager) {
		this.typeManager = typeManager;
	}

	public void setTypeConverterFactory(TypeConverterFactory typeConverterFactory) {
		this.typeConverterFactory = typeConverterFactory;
	}

	@Override
	public DataSourceReader create(DataSourceReaderConfiguration configuration, StageContext stageContext)
			throws DataSourceException {

		// A configuration of any other type fails this cast with ClassCastException.
		return new UnstructuredDataSourceReader((UnstructuredReaderConfig) configuration,
				getDataSourceOptions(stageContext), dataMapFactory, typeManager, typeConverterFactory, unstructuredContentExtractor, urlPreprocessor);

	}

	@Override
	public boolean accepts(DataSourceReaderConfiguration configuration) {
		// A null configuration throws instead of returning false.
		if (configuration == null) {
			throw new IllegalArgumentException("configuration cannot be null");
		}
		// isAssignableFrom also accepts subclasses of UnstructuredReaderConfig, unlike an exact
		// class comparison.
		return UnstructuredReaderConfig.class.isAssignableFrom(configuration.getClass());
	}
}
