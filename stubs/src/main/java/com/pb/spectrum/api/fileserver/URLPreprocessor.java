/*
 * Plain stand-in for the host platform's file-server URL preprocessor (the host is not available).
 * The host resolves its own file-server URLs; here every URL already points at this machine, so it
 * is handed back as given.
 */
package com.pb.spectrum.api.fileserver;

import java.io.IOException;
import java.net.URL;

public class URLPreprocessor {
	public URL preprocessUrl(URL url) throws IOException {
		return url;
	}
}
