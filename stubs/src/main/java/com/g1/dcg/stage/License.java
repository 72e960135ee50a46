/*
 * Plain stand-in for the host platform's licence service (the host is not available). The host's licence server is not
 * rebuilt: this stand-in always refuses.
 */
package com.g1.dcg.stage;

public class License {
	public void check(String module) throws LicenseException {
		throw new LicenseException("No licence for module " + module);
	}

	public void increment(String module) throws LicenseException {
		throw new LicenseException("No licence for module " + module);
	}
}
