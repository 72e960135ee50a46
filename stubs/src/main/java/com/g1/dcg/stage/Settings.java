/*
 * Plain stand-in for the host platform's stage settings (the host is not available).
 */
package com.g1.dcg.stage;

public interface Settings {
	ValidationResults initialize(String settings) throws StageException;
}
