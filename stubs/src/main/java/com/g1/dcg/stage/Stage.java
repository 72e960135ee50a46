/*
 * Plain stand-in for the host platform's data-flow stage (the host is not available).
 */
package com.g1.dcg.stage;

public interface Stage {
	void execute(StageContext context) throws StageException;
}
