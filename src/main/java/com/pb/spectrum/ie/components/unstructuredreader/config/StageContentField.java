/*
 * Content fields the reader outputs.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public enum StageContentField {
	Contents
}
