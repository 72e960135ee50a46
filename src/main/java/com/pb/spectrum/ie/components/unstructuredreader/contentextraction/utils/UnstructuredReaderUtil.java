/*
 * Helpers for the documents' URLs.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils;

import java.net.URL;

import org.apache.commons.io.FilenameUtils;

public class UnstructuredReaderUtil {
	/** The file name of the URL's path, without its query. */
	public static String getFileName(URL url) {
		return FilenameUtils.getName(url.getPath());
	}
}
