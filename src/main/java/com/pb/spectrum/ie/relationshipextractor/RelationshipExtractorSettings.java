/*
 * Holds the relationship extraction configuration for the stage and fills it from the encoded
 * settings XML through SettingsBuilder. Parse or unmarshal failures are not thrown; their message
 * is added to the returned results and the configuration keeps its previous value.
 */
package com.pb.spectrum.ie.relationshipextractor;

import com.g1.dcg.stage.Settings;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.ie.components.nlp.common.configuration.RelationshipExtractionConfiguration;

public class RelationshipExtractorSettings implements Settings {

	/**
	 * Starts as an empty configuration, so it is non-null before initialize or after a failed one.
	 */
	private RelationshipExtractionConfiguration configuration = new RelationshipExtractionConfiguration();
	
	@Override
	public ValidationResults initialize(final String encodedSettingsString) throws StageException {

		ValidationResults results = new ValidationResults();

		try {
			SettingsBuilder settingsBuilder = new SettingsBuilder(encodedSettingsString);
			this.configuration = settingsBuilder.build();
		} catch (Exception e) {
			results.addError(e.getMessage());
		}

		return results;
	}

	protected ValidationResults validate() {

		// No checks are made, so the results always come back empty.
		ValidationResults results = new ValidationResults();
		
		return results;

	}
	
	public RelationshipExtractionConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(RelationshipExtractionConfiguration configuration) {
		this.configuration = configuration;
	}

}
