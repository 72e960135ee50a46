/*
 * Plain stand-in for the host platform's stage context (the host is not available): the host's data-flow engine hands it to a
 * stage's execute.
 */
package com.g1.dcg.stage;

import java.util.List;
import java.util.Map;

public interface StageContext {
	<T> T getInterface(Class<T> type);

	InputPort getInputPort(int index);

	OutputPort getOutputPort(int index);

	List<String> getInputPortFieldNames(int index);

	Settings getSettings();

	Map getOptions();
}
