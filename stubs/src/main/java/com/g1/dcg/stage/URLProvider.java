/*
 * Plain stand-in for the host platform's URL of a source stage (the host is not available).
 */
package com.g1.dcg.stage;

import java.net.URL;

public interface URLProvider {
	URL getUrl();

	void setUrl(URL url);
}
