/*
 * Reads one document as a single record. init rejects the esclient protocol and copies the row
 * limit. read passes the configured URL through the URL preprocessor, has the content extractor
 * detect the document type, adds metadata to the record and merges the extracted content into it.
 * Once a URL has been read, read returns null while the URL stays the same, which ends the stream.
 * init must run before read because maxRows is set there, and the base class's row-oriented parse
 * and nextRow return null here.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.api.fileserver.URLPreprocessor;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.UnstructuredReaderUtil;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.RecordParseException;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderImpl;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnstructuredDataSourceReader extends StreamDataSourceReaderImpl {
	private UnstructuredReaderConfig configuration = null;
	/**
	 * Counts read calls that passed the row-limit check, not records actually returned.
	 */
	private int numberOfRowsRead = 0;
	private UnstructuredContentExtractor unstructuredContentExtractor;	
    private DataMapFactory mapFactory = null;
    /**
     * String form of the preprocessed URL last read; comparing against it stops read from
     * returning the same document twice.
     */
    private String url = null;
    private URLPreprocessor urlPreprocessor;
    
    private static final String ESCLIENT_PROTOCOL = "esclient";

	public UnstructuredDataSourceReader(UnstructuredReaderConfig configuration, Map<String, Serializable> systemOptions,
			DataMapFactory dataMapFactory, TypeManager typeManager, TypeConverterFactory typeConverterFactory, UnstructuredContentExtractor unstructuredContentExtractor, URLPreprocessor urlPreprocessor) {
		super(configuration, systemOptions, dataMapFactory);
		this.configuration = configuration;
		this.mapFactory = dataMapFactory;
		this.unstructuredContentExtractor = unstructuredContentExtractor;
		this.urlPreprocessor = urlPreprocessor;
	}

    public void init() throws DataSourceException
    { 
    	// Rejects esclient URLs before any reading starts.
    	if (configuration.getUrl().getProtocol().equals(ESCLIENT_PROTOCOL)) {
    		throw new DataSourceException("esclient protocol is not supported in Read from Documents.");
    	}
    	maxRows = configuration.getMaxRows();
    }
    
    @Override
    public DataMap read() throws DataSourceException, RecordParseException 
    {
        DataMap dataMap = null;
        try {
            // A maxRows of 0 means no limit; with maxRows 1 the first call proceeds and later
            // calls return null from this check alone.
            if (numberOfRowsRead < maxRows || maxRows == 0) {
                numberOfRowsRead++;
                // After setUrl the configuration holds the preprocessed URL, so the next call
                // finds them equal and returns null.
                if (url==null || !url.equals(configuration.getUrl().toString())) {
                    configuration.setUrl(urlPreprocessor.preprocessUrl(configuration.getUrl()));
                    url = configuration.getUrl().toString();
                    dataMap = mapFactory.create();
                    readUnstructuredFile(configuration, dataMap );
                }
            }
        } catch(UnstructuredContentExtractionException | IOException e) {
            // Extraction and I/O failures become a parse error that carries the file name taken
            // from the URL.
            throw new RecordParseException(e.getMessage(), UnstructuredReaderUtil.getFileName(configuration.getUrl()));
        } 
        return dataMap;
    }

	@Override
	public List<Serializable> parse() throws DataSourceException {
		return null;
	}

	@Override
	protected List<Serializable> nextRow() throws IOException,
			DataSourceException {
		return null;
	}


	public void readUnstructuredFile(UnstructuredReaderConfig unstructuredReaderConfig, DataMap dataMap) throws UnstructuredContentExtractionException {
		// A new Tika wrapper is created per document and shared by type detection, metadata
		// reading and content extraction.
		TikaInstanceWrapper tikaInstanceWrapper = unstructuredContentExtractor.createTikaInstanceWrapper();
		String docType = unstructuredContentExtractor.getDocType(unstructuredReaderConfig, tikaInstanceWrapper);
		// The configured doc type must match the detected type, otherwise the record fails with an
		// extraction exception.
		if(unstructuredContentExtractor.supportedFileTypeMatch(unstructuredReaderConfig.getDocType(), docType))
		{
			// Content is collected in a separate ordered map and merged last, so its keys
			// overwrite metadata entries of the same name.
			Map<String,Object> contentRecord = new LinkedHashMap<String,Object>();
			unstructuredContentExtractor.getMetaData(unstructuredReaderConfig, dataMap, tikaInstanceWrapper );
			unstructuredContentExtractor.getContent(unstructuredReaderConfig,contentRecord, new RecordDataMapCreator(mapFactory), docType,tikaInstanceWrapper);
			dataMap.putAll(contentRecord);
		}
		else
		{
			throw new UnstructuredContentExtractionException("Following file type is not supported.");
		}
	}
}
