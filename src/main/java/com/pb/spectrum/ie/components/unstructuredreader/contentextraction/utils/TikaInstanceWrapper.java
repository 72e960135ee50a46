/*
 * One Apache Tika parser and the last document it parsed, so that detecting the type, reading the
 * metadata and reading the content of one document parse it once.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils;

import java.net.URL;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;

public class TikaInstanceWrapper {
	private final AutoDetectParser parser = new AutoDetectParser();
	private URL url;
	private Metadata metadata;
	private String html;

	public AutoDetectParser getParser() {
		return parser;
	}

	public boolean holds(URL url) {
		return url.equals(this.url);
	}

	public void hold(URL url, Metadata metadata, String html) {
		this.url = url;
		this.metadata = metadata;
		this.html = html;
	}

	public Metadata getMetadata() {
		return metadata;
	}

	/** The document as XHTML, one div of class "page" a page for paged documents. */
	public String getHtml() {
		return html;
	}
}
