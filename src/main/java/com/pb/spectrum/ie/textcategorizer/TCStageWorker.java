/*
 * Wraps a text categorizer extractor for one stage run. The constructor checks that the options
 * map carries a non-empty CategorizerName. One of the two initialize overloads unmarshals training
 * options from model metadata and creates and initializes the extractor. extractInformation then
 * categorizes each record's text, and cleanUp releases the extractor. An initialize overload must
 * run before extractInformation or cleanUp, because both use the extractor it sets, and the
 * options map given to the extractor may first gain a Probability entry.
 */
package com.pb.spectrum.ie.textcategorizer;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageException;
import com.pb.spectrum.ie.components.nlp.common.configuration.TextCategorizerConfiguration;
import com.pb.spectrum.ie.extraction.ExtractionException;
import com.pb.spectrum.ie.extraction.Extractor;
import com.pb.spectrum.ie.model.manager.ModelManager;
import com.pb.spectrum.ie.textClassification.extractor.TextCategorizerFactory;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.ModelException;
import com.pb.spectrum.ie.training.model.ModelMetadata;
import com.pb.spectrum.ie.training.model.TrainingOptions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;

public class TCStageWorker {

	/**
	 * Stage options handed to the extractor; getModelNameFromOptions may add a Probability entry
	 * to this same map before the extractor sees it.
	 */
	private Map options;
	/**
	 * Null until one of the initialize methods runs.
	 */
	private Extractor extractor;

	/**
	 * @param options
	 * @throws StageException
	 */
	public TCStageWorker(TextCategorizerConfiguration configuration, Map options) throws StageException {
		// Rejected here only when both arguments are null; a null options map with a non-null
		// configuration has no categorizer name and is rejected below.
		if ((options == null) && (configuration == null)) {
			throw new StageException("Option cannot be empty");
		}

		// The categorizer name is required even though the configuration argument is not stored by
		// this class.
		String tcModelName = options == null ? null : (String) options.get("CategorizerName");
		if (tcModelName == null || tcModelName.length() == 0) {
			throw new StageException("Model name cannot be empty. Please specify at least one operation");
		}

		this.options = options;
	}

	/**
	 * @param modelManager
	 * @throws StageException
	 */
	public void initialize(ModelManager modelManager) throws StageException {
		try {
			// Resolves the name from options, stripping any ':::' suffix, then loads the model
			// itself by the model name recorded in the unmarshalled training options.
			TrainingOptions trainingOptions = getTrainingOptions(modelManager);

			// The factory receives only the Language and Algorithm entries that are actually set
			// in the training options.
			extractor = TextCategorizerFactory.createTextCategorizer(getTrainingParamsMap(trainingOptions));
			IEModel model = modelManager.getModel(trainingOptions.getModelName());
			try {
				extractor.initialize(model, this.options);
			} finally {
				// The extractor builds its categorizer from the model's bytes, so the pooled model
				// goes back at once.
				modelManager.returnModel(model);
			}
		} catch (ModelException|ExtractionException e) {
			throw new StageException(e);
		}
	}

	/**
	 * @param ieModel
	 * @throws StageException
	 */
	public void initialize(IEModel ieModel) throws StageException {
		// Metadata comes from the given model, so no name lookup happens and the Probability
		// option is never added on this path.
		TrainingOptions trainingOptions = getTrainingOptions(ieModel.getModelMetaData());

		extractor = TextCategorizerFactory.createTextCategorizer(getTrainingParamsMap(trainingOptions));
		try {
			extractor.initialize(ieModel, this.options);
		} catch (ExtractionException e) {
			throw new StageException(e);
		}
	}

	/**
	 * @param rawText
	 * @param dataMap
	 * @param mapFactory 
	 */
	public void extractInformation(String rawText, DataMap dataMap, DataMapFactory mapFactory) throws StageException {
		try {
			// The extractor writes its results into dataMap; updateOutput then expects a
			// Categories list there.
			extractor.extract(rawText, dataMap);
			updateOutput(dataMap, mapFactory);
		} catch (ExtractionException e) {
			throw new StageException(e);
		}
	}

	/**
	 * Delegates to the extractor and wraps its failure as a StageException.
	 */
	public void cleanUp() throws StageException {
		try {
			extractor.cleanUp();
		} catch (ExtractionException e) {
			throw new StageException(e);
		}
	}

	/**
	 * @param trainingOptions
	 * @return
	 */
	private HashMap<String, String> getTrainingParamsMap(TrainingOptions trainingOptions) {
		// Built fresh on each call; absent or empty settings are left out instead of being stored
		// as empty strings.
		HashMap<String, String> paramMap = new HashMap<String, String>(0);

		// Algorithm is read only when Language is non-null, so options with an algorithm but no
		// language yield an empty map.
		if ((trainingOptions != null) && (trainingOptions.getLanguage() != null)) {
			if (trainingOptions.getLanguage() != null && !trainingOptions.getLanguage().isEmpty()) {
				paramMap.put("Language", trainingOptions.getLanguage());
			}

			if (trainingOptions.getAlgorithm() != null && !trainingOptions.getAlgorithm().isEmpty()) {
				paramMap.put("Algorithm", trainingOptions.getAlgorithm());
			}
		}

		return paramMap;
	}

	/**
	 * @return
	 */
	private String getModelNameFromOptions() {
		// Example: "Spam:::" becomes "Spam" and puts Probability "true" into the shared options
		// map; "Spam" is returned unchanged with no Probability entry.
		String modelName = (String) options.get("CategorizerName");

		if (modelName.endsWith(":::")) {
			modelName = modelName.substring(0, modelName.length() - ":::".length());
			options.put("Probability", Boolean.toString(true));
		}

		return modelName;
	}

	/**
	 * @param modelManager
	 * @return
	 * @throws StageException
	 */
	private TrainingOptions getTrainingOptions(ModelManager modelManager) throws StageException {
		TrainingOptions trainingOptions = null;
		try {
			String modelName = this.getModelNameFromOptions();
			// Metadata is looked up by the name with any ':::' suffix already removed.
			ModelMetadata modelMetadata = modelManager.getModelMetadata(modelName);

			JAXBContext context = JAXBContext.newInstance(TrainingOptions.class);
			Unmarshaller unMarshaller = context.createUnmarshaller();
			// The metadata holds training options as an XML string, turned into a UTF-8 stream so
			// JAXB can unmarshal it.
			InputStream in = IOUtils.toInputStream(modelMetadata.getTrainingOptions(), "UTF-8");
			trainingOptions = (TrainingOptions) unMarshaller.unmarshal(in);
		} catch (ModelException | JAXBException e) {
			throw new StageException(e);
		}
		return trainingOptions;
	}

	/**
	 * @param modelMetadata
	 * @return
	 * @throws StageException
	 */
	private TrainingOptions getTrainingOptions(ModelMetadata modelMetadata) throws StageException {
		// Same unmarshalling as the ModelManager overload, but from metadata the caller already
		// has, so only JAXB errors can occur.
		TrainingOptions trainingOptions = null;
		try {
			JAXBContext context = JAXBContext.newInstance(TrainingOptions.class);
			Unmarshaller unMarshaller = context.createUnmarshaller();
			InputStream in = IOUtils.toInputStream(modelMetadata.getTrainingOptions(), "UTF-8");
			trainingOptions = (TrainingOptions) unMarshaller.unmarshal(in);
		} catch (JAXBException e) {
			throw new StageException(e);
		}
		return trainingOptions;
	}
	
	/**
	 * @param outputMap
	 * @param mapFactory 
	 */
	private void updateOutput(Map outputMap, DataMapFactory mapFactory) {
		// Each category map in the Categories list is copied into a new DataMap from the factory;
		// a missing Categories entry makes the loop throw NullPointerException.
		List categoryList = (List) outputMap.get("Categories");

		List convertedCategoryList = new ArrayList();

		for (Object category : categoryList) {
			DataMap dataMap = mapFactory.create();
			dataMap.putAll((Map) category);
			convertedCategoryList.add(dataMap);
		}

		// The converted list replaces the original under the same key, so the written record
		// carries DataMap entries.
		outputMap.put("Categories", convertedCategoryList);
	}
}
