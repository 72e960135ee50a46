/*
 * Plain stand-in for the host platform's product event listener (the host is not available).
 */
package com.pb.spectrum.api.event;

import java.io.Serializable;

public interface ProductEventListener {
	void handleEvent(Serializable event) throws Exception;
}
