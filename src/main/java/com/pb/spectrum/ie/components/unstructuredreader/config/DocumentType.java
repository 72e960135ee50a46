/*
 * Document types the reader accepts; ALL accepts each of them.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public enum DocumentType {
	PDF, HTML, OUTLOOK_MAIL, MS_WORD, TEXT, ALL
}
