/*
 * The metadata fields each document type carries.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

/**
 * Every constant here has the name of a StageMetadataField constant. TEXT documents carry only
 * FileName and ContentType, and Outlook mail alone carries From and To.
 */
public class UnstructuredReaderConstants {
	public enum PDFMetadataFields {
		FileName, ContentType, Title, Author, Subject, Keywords, CreationDate, LastModifiedDate, PageCount
	}

	public enum HTMLMetadataFields {
		FileName, ContentType, Title, Author, Keywords
	}

	public enum OutlookMetadataFields {
		FileName, ContentType, Subject, From, To, CreationDate
	}

	public enum WordMetadataFields {
		FileName, ContentType, Title, Author, Subject, Keywords, CreationDate, LastModifiedDate, PageCount
	}

	public enum TextMetadataFields {
		FileName, ContentType
	}
}
