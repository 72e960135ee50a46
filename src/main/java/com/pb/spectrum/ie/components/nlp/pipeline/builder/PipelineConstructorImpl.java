/*
 * Builds pipelines from the annotations of a configuration: predefined annotations get their
 * built-in annotators, trained entity models a name finder over the model taken from the pool.
 */
package com.pb.spectrum.ie.components.nlp.pipeline.builder;

import com.pb.spectrum.ie.components.nlp.analysis.engine.AnalysisEngineManager;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.Annotator;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.NameFinderAnnotator;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.PredefinedAnnotators;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.relationship.RelationshipAnnotator;
import com.pb.spectrum.ie.components.nlp.common.configuration.EntityExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.common.configuration.NamedEntityField;
import com.pb.spectrum.ie.components.nlp.common.configuration.RelationshipExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.common.pool.ModelPoolManager;
import com.pb.spectrum.ie.components.nlp.common.resource.NLPResource;
import com.pb.spectrum.ie.components.nlp.pipeline.Pipeline;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineConstructor;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineCreationException;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.IEModelManager;
import com.pb.spectrum.ie.training.model.ModelException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.TokenNameFinderModel;

/**
 * Turns each named entity field of a configuration into one annotator, in field order. Both
 * setters must be called before construct meets a field, because addAnnotator reads
 * analysisEngineManager and loadModel reads modelPoolManager.
 */
public class PipelineConstructorImpl implements PipelineConstructor {

	/**
	 * Resolves annotation names to resources and supplies the set of default annotations that have
	 * built-in annotators.
	 */
	private AnalysisEngineManager analysisEngineManager;
	private ModelPoolManager modelPoolManager;

	public AnalysisEngineManager getAnalysisEngineManager() {
		return analysisEngineManager;
	}

	public void setAnalysisEngineManager(AnalysisEngineManager analysisEngineManager) {
		this.analysisEngineManager = analysisEngineManager;
	}

	public void setModelPoolManager(ModelPoolManager modelPoolManager) {
		this.modelPoolManager = modelPoolManager;
	}

	@Override
	public Pipeline construct(EntityExtractionConfiguration configuration) throws PipelineCreationException {
		// The three output flags come straight from the configuration. An empty field list gives a
		// pipeline with no annotators.
		Pipeline pipeline = new Pipeline(configuration.isOutputEntityCount(), configuration.isOutputConfidence(), configuration.isFlatOutput());
		for (NamedEntityField field : configuration.getNamedEntityFields()) {
			addAnnotator(pipeline, field);
		}
		return pipeline;
	}

	/** The relationship cluster annotators output only the configured relationship names. */
	@Override
	public Pipeline construct(RelationshipExtractionConfiguration configuration) throws PipelineCreationException {
		// Entity count and confidence output are always on here. One copy of the configured
		// relationship names is shared by every cluster annotator built in this call.
		Pipeline pipeline = new Pipeline(true, true, configuration.isFlatOutput());
		Set<String> names = new HashSet<>(configuration.getRelationshipNames());
		for (NamedEntityField field : configuration.getNamedEntityFields()) {
			// A field whose annotation is a CLUSTERS key becomes a relationship annotator over
			// that cluster. Any other field goes through addAnnotator, where an unknown annotation
			// still fails.
			Set<String> relationships = RelationshipAnnotator.CLUSTERS.get(field.getAnnotation());
			if (relationships != null) {
				pipeline.addRelationshipAnnotator(new RelationshipAnnotator(relationships, names));
			} else {
				addAnnotator(pipeline, field);
			}
		}
		return pipeline;
	}

	/** A predefined relationship name gets a relationship annotator that outputs only it. */
	private void addAnnotator(Pipeline pipeline, NamedEntityField field) throws PipelineCreationException {
		String annotation = field.getAnnotation();
		// The resource lookup comes first, so an annotation with no resource fails as unknown even
		// if it is also listed among the defaults.
		NLPResource resource = analysisEngineManager.getNLPResource(annotation);
		if (resource == null) {
			throw new PipelineCreationException("Unknown annotation [" + annotation + "]");
		}
		// There are three cases, checked in order. A default annotation gets its predefined
		// annotator, or, when PredefinedAnnotators has none, a relationship annotator that outputs
		// only that name. A categorization resource is rejected. Anything else is loaded as a name
		// finder model under the resource's name.
		if (analysisEngineManager.getDefaultAnnotations().contains(annotation)) {
			Annotator annotator = PredefinedAnnotators.create(annotation);
			if (annotator != null) {
				pipeline.addAnnotator(field.getOutputName(), annotator);
			} else {
				pipeline.addRelationshipAnnotator(new RelationshipAnnotator(RelationshipAnnotator.RELATIONSHIPS, Set.of(annotation)));
			}
		} else if (IEModelManager.CATEGORIZATION.equals(resource.getType())) {
			throw new PipelineCreationException("[" + annotation + "] is a categorization model, not an entity model");
		} else {
			// Each call deserializes its own model and builds a new NameFinderME around it.
			pipeline.addAnnotator(field.getOutputName(), new NameFinderAnnotator(new NameFinderME(loadModel(resource.getName()))));
		}
	}

	/** The pooled model goes back to the pool once read. */
	private TokenNameFinderModel loadModel(String modelName) throws PipelineCreationException {
		try {
			// If getModel throws, nothing was taken, so nothing is returned. Once a model is
			// taken, the finally block returns it whether deserializing succeeds or fails. Both
			// ModelException and IOException become PipelineCreationException with the cause kept.
			IEModel model = modelPoolManager.getModel(modelName);
			try {
				return new TokenNameFinderModel(new ByteArrayInputStream(model.getModelAsByteArray()));
			} finally {
				modelPoolManager.returnModel(model);
			}
		} catch (ModelException | IOException e) {
			throw new PipelineCreationException(e);
		}
	}
}
