/*
 * Metadata fields the reader can output.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public enum StageMetadataField {
	FileName, ContentType, Title, Author, Subject, Keywords, CreationDate, LastModifiedDate, PageCount, From, To
}
