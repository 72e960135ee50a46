/*
 * Holds the stage's TextCategorizerConfiguration, which starts as a default instance and is
 * replaced when initialize parses the settings XML through SettingsBuilder. Parse and unmarshal
 * failures are returned as validation errors rather than thrown.
 */
package com.pb.spectrum.ie.textcategorizer;

import com.g1.dcg.stage.Settings;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.ie.components.nlp.common.configuration.TextCategorizerConfiguration;

public class TextCategorizerSettings implements Settings {
	/**
	 * Stays the default instance when initialize fails, because the assignment happens only after
	 * build succeeds.
	 */
	private TextCategorizerConfiguration configuration = new TextCategorizerConfiguration();

	/**
	 * @param settings
	 *            The type and format of the settings parameter depends on the
	 *            format specified in the annotation.
	 */
	@Override
	public ValidationResults initialize(String settings) throws StageException {
		ValidationResults results = new ValidationResults();

		try {
			SettingsBuilder settingsBuilder = new SettingsBuilder(settings);

			configuration = settingsBuilder.build();
		} catch (Exception e) {
			// Any exception, including XML parse failures, becomes a single error entry holding
			// just its message.
			results.addError(e.getMessage());
		}
		return results;
	}

	protected ValidationResults validate() {
		ValidationResults results = new ValidationResults();
		return results;
	}

	public TextCategorizerConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(TextCategorizerConfiguration configuration) {
		this.configuration = configuration;

	}

}
