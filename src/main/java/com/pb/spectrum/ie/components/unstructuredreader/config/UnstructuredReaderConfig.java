/*
 * Unstructured Reader settings (JAXB root): where the documents are (a file, or a wildcard in
 * docsSourceDirectory), their type, how content is split, the output fields and the row limit.
 * The URLs are worked out from docsSourceDirectory and are not part of the XML.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JAXB binds through the fields, private ones included, so XML element names follow the field
 * names and getters play no part; the two transient fields stay out of the XML.
 */
@XmlRootElement(name = "unstructuredReaderConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class UnstructuredReaderConfig implements StreamDataSourceReaderConfiguration {
	private String docsSourceDirectory;
	private String protocol;
	private String hostname;
	/**
	 * Stays -1 unless the XML gives a port, the same value java.net.URL uses when no port is
	 * given.
	 */
	private int port = -1;
	private boolean includeSubDirectory;
	/**
	 * When the XML omits them, docType is ALL, so every recognized type passes
	 * supportedFileTypeMatch, and extractionType is DOCUMENT, so getContent stores plain text.
	 */
	private DocumentType docType = DocumentType.ALL;
	private ExtractionType extractionType = ExtractionType.DOCUMENT;
	private int maxRows;
	/**
	 * Both lists start empty, so with no metadata fields configured getMetaData adds nothing. The
	 * getters return the live lists, and the setters replace them.
	 */
	private List<OutputMetadataField> outputMetadataFields = new ArrayList<OutputMetadataField>();
	private List<OutputContentField> outputContentFields = new ArrayList<OutputContentField>();
	/**
	 * The document being read now; getDocType, getMetaData and getContent all take their URL from
	 * here.
	 */
	@XmlTransient
	private URL url;
	@XmlTransient
	private List<URL> listOfURLs = new ArrayList<URL>();

	public String getDocsSourceDirectory() {
		return docsSourceDirectory;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getHostname() {
		return hostname;
	}

	public int getPort() {
		return port;
	}

	public boolean isIncludeSubDirectory() {
		return includeSubDirectory;
	}

	public DocumentType getDocType() {
		return docType;
	}

	public ExtractionType getExtractionType() {
		return extractionType;
	}

	@Override
	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public List<OutputMetadataField> getOutputMetadataFields() {
		return outputMetadataFields;
	}

	public void setOutputMetadataFields(List<OutputMetadataField> outputMetadataFields) {
		this.outputMetadataFields = outputMetadataFields;
	}

	public List<OutputContentField> getOutputContentFields() {
		return outputContentFields;
	}

	public void setOutputContentFields(List<OutputContentField> outputContentFields) {
		this.outputContentFields = outputContentFields;
	}

	@Override
	public URL getUrl() {
		return url;
	}

	@Override
	public void setUrl(URL url) {
		this.url = url;
	}

	@Override
	public List<URL> getListOfURLs() {
		return listOfURLs;
	}

	public void setListOfURLs(List<URL> listOfURLs) {
		this.listOfURLs = listOfURLs;
	}
}
