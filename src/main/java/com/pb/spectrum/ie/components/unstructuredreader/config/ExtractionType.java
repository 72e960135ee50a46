/*
 * How a document's content is split into records: whole, per page, bookmark or section.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public enum ExtractionType {
	DOCUMENT, PAGE, BOOKMARK, SECTION
}
