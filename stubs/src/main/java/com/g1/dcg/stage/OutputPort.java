/*
 * Plain stand-in for the host platform's stage output port (the host is not available).
 */
package com.g1.dcg.stage;

public interface OutputPort {
	void write(DataMap record) throws StageException;
}
