/*
 * Evaluates a stored model against a test file. It borrows the model from the model manager, hands
 * it to the evaluator factory, and returns it to the manager afterwards. Both collaborators are
 * injected through setters.
 */
package com.pb.spectrum.ie.model.evaluation;

import com.pb.spectrum.ie.evaluation.ModelEvaluationException;
import com.pb.spectrum.ie.evaluation.ModelEvaluationResults;
import com.pb.spectrum.ie.model.manager.ModelManager;
import com.pb.spectrum.ie.training.EvaluatorFactory;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.ModelException;

public class ModelEvaluationManager implements ModelEvaluationProvider {
	private ModelManager modelManager;
	private EvaluatorFactory evaluatorFactory;
	
	public void setModelManager(ModelManager modelManager) {
		this.modelManager = modelManager;
	}

	public void setEvaluatorFactory(EvaluatorFactory evaluatorFactory) {
		this.evaluatorFactory = evaluatorFactory;
	}

	public ModelEvaluationResults testAccuracy(String modelName,
			String testFile,int categoryCount) throws ModelEvaluationException {
		try {
			IEModel model = modelManager.getModel(modelName);
			try {
				return evaluatorFactory.getModelEvaluation(model, testFile,categoryCount);
			} finally {
				// The borrowed model goes back to the manager even when the evaluation fails; a
				// ModelException from these calls is wrapped in ModelEvaluationException.
				modelManager.returnModel(model);
			}
		} catch (ModelException e) {
			throw new ModelEvaluationException(e);
		}
	}
}
