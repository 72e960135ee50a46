/*
 * Plain stand-in for the host platform's stage input port (the host is not available).
 */
package com.g1.dcg.stage;

public interface InputPort {
	/** The next record, or null when the input is done. */
	DataMap read() throws StageException;
}
