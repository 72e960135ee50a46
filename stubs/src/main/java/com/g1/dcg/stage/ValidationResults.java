/*
 * Plain stand-in for the host platform's settings validation results (the host is not available).
 */
package com.g1.dcg.stage;

import java.util.ArrayList;
import java.util.List;

public class ValidationResults {
	private final List<String> errors = new ArrayList<>();

	public void addError(String error) {
		errors.add(error);
	}

	public List<String> getErrors() {
		return errors;
	}
}
