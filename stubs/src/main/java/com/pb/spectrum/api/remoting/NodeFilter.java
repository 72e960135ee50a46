/*
 * Plain stand-in for the host platform's remoting node filter (the host is not available).
 */
package com.pb.spectrum.api.remoting;

public enum NodeFilter {
	Runtime, Configuration
}
