/*
 * Holds the entity extraction configuration parsed from the stage's XML settings string;
 * initialize parses it through SettingsBuilder and reports failures as validation errors instead
 * of throwing.
 */
package com.pb.spectrum.ie.entityextractor;

import com.g1.dcg.stage.Settings;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.ie.components.nlp.common.configuration.EntityExtractionConfiguration;

/**
 * This class extracts the values out of the config file and will provide it
 * to the other class
 *
 */

public class EntityExtractorSettings implements Settings {

	/**
	 * Starts as an empty configuration, so the getter has an object even before initialize
	 * succeeds.
	 */
	private  EntityExtractionConfiguration configuration = new EntityExtractionConfiguration();

	@Override
	public ValidationResults initialize(String settings) throws StageException {
		ValidationResults validationResults = new ValidationResults();

		try {
			SettingsBuilder settingsBuilder = new SettingsBuilder(settings);
			configuration = settingsBuilder.build();
		} catch (Exception exception) {
			// Any parse or unmarshal failure becomes an error message and leaves the previous
			// configuration in place.
			validationResults.addError(exception.getMessage());
		}

		return validationResults;
	}

	/**
	 * Adds no checks: it always returns an empty result.
	 */
	protected ValidationResults validate() {
		ValidationResults validationResults = new ValidationResults();
		
		return validationResults;
	}

	public EntityExtractionConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(EntityExtractionConfiguration configuration) {
		this.configuration = configuration;
	}

}
