/*
 * Plain stand-in for the host platform's row limit of a source stage (the host is not available).
 */
package com.g1.dcg.stage;

public interface MaxRows {
	void setMaxRows(int maxRows);
}
