/*
 * Plain stand-in for the host platform's id retrieval strategy (the host is not available).
 */
package com.pb.spectrum.api.security;

import java.io.Serializable;

public interface IdRetrievalStrategy {
	Serializable getId(Object obj);
}
