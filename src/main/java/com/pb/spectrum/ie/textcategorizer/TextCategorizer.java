/*
 * Runs as a dataflow stage that reads records from input port 0, categorizes the text of the first
 * input field with a TCStageWorker, and writes every record to output port 0 whether or not it was
 * categorized. The model manager and pipeline constructor are injected through setters, and
 * execute passes the model manager to the worker. The license is checked once before reading and
 * its counter is incremented for each record read.
 */
package com.pb.spectrum.ie.textcategorizer;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.ie.components.nlp.common.configuration.TextCategorizerConfiguration;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineConstructor;
import com.pb.spectrum.ie.model.manager.ModelManager;

/**
 * Used to categorized the text blocks using a text categorizer from spectrum
 * workbench
 */
@DataflowStage(
		name = "TextCategorizer", 
		licenseModule = "IEM", 
		isPalette = true,
		isService = true,
		isPassthrough = true, 
		allowDynamicInputPorts = false, 
		allowDynamicOutputPorts = false, 
		remotable = false,
		serviceExposureSettings = "com/pb/spectrum/ie/textcategorizer/ServiceExposureSettings.xml")
public class TextCategorizer implements Stage {
	private PipelineConstructor pipelineConstructor;
	private ModelManager modelManager;

	/**
	 * @return the modelManager
	 */
	public ModelManager getModelManager() {
		return modelManager;
	}

	/**
	 * @param modelManager
	 *            the modelManager to set
	 */
	public void setModelManager(ModelManager modelManager) {
		this.modelManager = modelManager;
	}

	/**
	 * @return the pipelineConstructor
	 */
	public PipelineConstructor getPipelineConstructor() {
		return pipelineConstructor;
	}

	/**
	 * @param pipelineConstructor
	 *            the pipelineConstructor to set
	 */
	public void setPipelineConstructor(PipelineConstructor pipelineConstructor) {
		this.pipelineConstructor = pipelineConstructor;
	}

	@Override
	public void execute(StageContext context) throws StageException {
		// The license is checked once up front and incremented once per record inside the loop.
		License license = (License) context.getInterface(License.class);
		license.check("IEM");
		InputPort inputPort = context.getInputPort(0);
		OutputPort outputPort = context.getOutputPort(0);

		TextCategorizerSettings settings = (TextCategorizerSettings) context.getSettings();

		TextCategorizerConfiguration configuration = null;
		// Settings supply the configuration when present; without settings, execution continues
		// only if stage options exist.
		if (settings != null) {
			configuration = settings.getConfiguration();
		} else if (context.getOptions() == null) {
			throw new StageException("Both options and Configuration is empty");
		}

		// The text to categorize is always taken from the first field name of input port 0.
		String textField = context.getInputPortFieldNames(0).get(0);
		DataMapFactory mapFactory = context.getInterface(DataMapFactory.class);
		TCStageWorker tcStageWorker = new TCStageWorker(configuration, context.getOptions());

		if (tcStageWorker == null) {
			throw new StageException("Please specify at least one operation");
		}

		try {
			DataMap dataMap = null;
			// Initialization sits inside the try, so the finally block calls cleanUp after the
			// loop ends or when any step in it throws.
			tcStageWorker.initialize(modelManager);
			while ((dataMap = inputPort.read()) != null) {
				license.increment("IEM");
				String plainText = (String) dataMap.get(textField);
				// Null or empty text skips categorization, but the record is still written, so
				// every input record reaches the output.
				if ((plainText != null) && (plainText.length() > 0)) {
					tcStageWorker.extractInformation(plainText, dataMap, mapFactory);
				}
				outputPort.write(dataMap);
			}
		} finally {
			tcStageWorker.cleanUp();
		}
	}
}
