/*
 * Builds the pipeline a stage configuration asks for.
 */
package com.pb.spectrum.ie.components.nlp.pipeline;

import com.pb.spectrum.ie.components.nlp.common.configuration.EntityExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.common.configuration.RelationshipExtractionConfiguration;

/**
 * Each stage configuration type has its own overload, and any build failure is reported as
 * PipelineCreationException.
 */
public interface PipelineConstructor {

	/**
	 * Builds a pipeline for entity extraction.
	 */
	Pipeline construct(EntityExtractionConfiguration configuration) throws PipelineCreationException;

	/**
	 * Builds a pipeline for relationship extraction.
	 */
	Pipeline construct(RelationshipExtractionConfiguration configuration) throws PipelineCreationException;
}
