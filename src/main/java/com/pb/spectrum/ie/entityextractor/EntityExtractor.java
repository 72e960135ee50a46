/*
 * Runs the entity extraction stage: it checks the license, builds a StageWorker from the stage
 * settings or options, then reads records from input port 0 until the port returns null and writes
 * each one to output port 0. The text to analyse comes from the first field name of input port 0,
 * and null or empty text is passed through untouched. When the enableConversion property is true,
 * the text is preprocessed before extraction and each found entity's Text is afterwards mapped
 * back to the original casing. Once the worker exists, its cleanUp runs in a finally block, so it
 * also runs when initialization or a record fails.
 */
package com.pb.spectrum.ie.entityextractor;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.ie.common.LicenseConstants;
import com.pb.spectrum.ie.components.nlp.common.configuration.EntityExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.common.configuration.PropertyLoader;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineConstructor;
import com.pb.spectrum.ie.entityextractor.preprocess.impl.PreprocessorImpl;
import com.pb.spectrum.ie.model.manager.ModelManager;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Registers the class as a palette stage exposed as a service, under the same license module key
 * that execute checks and increments.
 */
@DataflowStage(name = "EntityExtractor", licenseModule = LicenseConstants.INFORMATION_EXTRACTION_MODULE, isPalette = true, isService = true, isPassthrough = true, allowDynamicInputPorts = false, allowDynamicOutputPorts = false, remotable = false, serviceExposureSettings = "com/pb/spectrum/ie/entityextractor/ServiceExposureSettings.xml")

public class EntityExtractor implements Stage 
{

	private static final String TEXT = "Text";
	private static final String ENTITY = "Entity";
	private static final String ENABLE_CONVERSION = "enableConversion";
	/**
	 * Collaborators set through the setters below: execute reads propertyLoader on every run,
	 * hands the model manager and pipeline constructor to the worker, and uses the preprocessor
	 * only when conversion is enabled.
	 */
	private PipelineConstructor pipelineConstructor;
	private ModelManager modelManager;
	private PreprocessorImpl preprocessor;

	private PropertyLoader propertyLoader;

	public PropertyLoader getPropertyLoader() {
		return propertyLoader;
	}

	public void setPropertyLoader(PropertyLoader propertyLoader) {
		this.propertyLoader = propertyLoader;
	}

	public PreprocessorImpl getPreprocessor() {
		return preprocessor;
	}

	public void setPreprocessor(PreprocessorImpl preprocessor) {
		this.preprocessor = preprocessor;
	}

	public ModelManager getModelManager() {
		return modelManager;
	}

	public void setModelManager(ModelManager modelManager) {
		this.modelManager = modelManager;
	}

	public PipelineConstructor getPipelineConstructor() {
		return pipelineConstructor;
	}

	public void setPipelineConstructor(PipelineConstructor pipelineConstructor) {
		this.pipelineConstructor = pipelineConstructor;
	}

	/**
	 * This method is responsible to process the input record and extract the
	 * entities from input record
	 *
	 * @param context
	 *
	 * @throws StageException
	 */
	@Override
	public void execute(StageContext context) throws StageException {

		// The license is checked once up front; each record read below also increments the usage
		// count for the same module.
		License license = (License) context.getInterface(License.class);
		license.check(LicenseConstants.INFORMATION_EXTRACTION_MODULE);

		InputPort inputPort = context.getInputPort(0);
		OutputPort outputPort = context.getOutputPort(0);
		DataMap record = null;

		EntityExtractionConfiguration configuration = null;
		// Settings supply the parsed XML configuration; with no settings the stage can still run
		// from options alone, so the exception is raised only when both are missing.
		EntityExtractorSettings settings = (EntityExtractorSettings) context.getSettings();
		if(settings!=null){			
			 configuration = settings.getConfiguration();
			}else{
				if(context.getOptions() == null)
					throw new StageException("Both options and Configuration is empty");
			}

		// Only the first field of input port 0 is read as text, and that field name is reused for
		// every record.
		String textField = context.getInputPortFieldNames(0).get(0);
		DataMapFactory dmFactory = context.getInterface(DataMapFactory.class);

        // Built outside the try, so a failure in the constructor, such as a missing EntityList
        // option, skips the finally block.
        StageWorker stageWorker = new StageWorker(configuration, context.getOptions());
		try {

			stageWorker.initialize(modelManager, pipelineConstructor);

			String input;
			// Read once per run; Boolean.valueOf yields true only for the text true in any case,
			// so a missing property turns conversion off.
			boolean enableConversion = Boolean.valueOf(propertyLoader.getProperty(ENABLE_CONVERSION));
			while ((record = inputPort.read()) != null) {
				// Counted before the empty check, so pass-through records with no text are counted
				// too.
				license.increment(LicenseConstants.INFORMATION_EXTRACTION_MODULE);
				input = (String) record.get(textField);
				// The unconverted text is kept so entity text can be restored to it after
				// extraction.
				String originalInput = input;
				// Null or empty text skips preprocessing and extraction, and the record is written
				// as read.
				if(null == input  || input.length() <= 0){
				outputPort.write(record);
				continue;
				}
				if (enableConversion) {
					try {
						input = preprocessor.preprocessText(input);
					} catch (IOException ioException) {
						// A preprocessing I/O failure stops the whole run rather than skipping the
						// record.
						throw new StageException(ioException);
					}
				}
				// The worker writes its results into this same record, which is then written out.
				stageWorker.extractInformation(input, record, dmFactory);
				if (enableConversion) {
					updateOutputToOriginal(originalInput, record);
				}

				outputPort.write(record);
			}

		} finally {
			// Releases the pipeline; the worker skips this when the pipeline was never built.
			stageWorker.cleanUp();
		}

	}

	/**
	 * Replaces each entity's Text with the text at its first case-insensitive match in the
	 * original input, keeping the original casing; for example, original "Meet JOHN Smith" and
	 * phrase "john smith" give index 5 and substring 5 to 15, "JOHN Smith". An entity with no
	 * match keeps its text, and repeats of one phrase all map to its first occurrence.
	 */
	private void updateOutputToOriginal(String originalInput, DataMap record) {
		if (null != record) {
			List<Object> datamapList = (List<Object>) record.get(ENTITY);
			if (null != datamapList) {
				for (int j = 0; j < datamapList.size(); j++) {
					DataMap entityMap = (DataMap) datamapList.get(j);
					String phraseValue = (String) entityMap.get(TEXT);
					// StringUtils returns -1 when either string is null, so an entity with a null
					// Text is left as it is.
					int phraseStartIndex  = StringUtils.indexOfIgnoreCase(originalInput, phraseValue);
					if (phraseStartIndex >= 0) {
						String  originalPhraseValue = originalInput.substring(phraseStartIndex,
								phraseStartIndex + phraseValue.length());
						entityMap.put(TEXT, originalPhraseValue);
						datamapList.set(j, entityMap);
					}
				}
			}
			record.put(ENTITY, datamapList);
		}
	}

}
