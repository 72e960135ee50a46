/*
 * Web service contract for the reader's design-time helpers: getDocPreview extracts a short
 * preview of the configured document, and regenerateFields rebuilds the configuration's output
 * fields and returns it marshalled as XML.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.iosdk.datasource.ws.PreviewResponse;

import javax.jws.WebService;

@WebService
public interface UnstructuredReaderPreviewService
{
	public PreviewResponse getDocPreview(UnstructuredReaderConfig unstructuredReaderConfig) throws UnstructuredContentExtractionException;
	public String regenerateFields(UnstructuredReaderConfig unstructuredReaderConfig) throws UnstructuredContentExtractionException;

}
