/*
 * Dataflow stage that checks the IEM license, takes its configuration from stage settings and
 * runtime options, and runs relationship extraction over each record. Records are read from input
 * port 0, the text comes from the first input field, a StageWorker runs the pipeline on it and the
 * record always goes to output port 0. The worker is closed when the loop ends or fails.
 */
package com.pb.spectrum.ie.relationshipextractor;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.ie.components.nlp.common.configuration.RelationshipExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineConstructor;
import com.pb.spectrum.ie.model.manager.ModelManager;

@DataflowStage(name = "RelationshipExtractor", licenseModule = "IEM", isPalette = true, isService = true, isPassthrough = true, allowDynamicInputPorts = false, allowDynamicOutputPorts = false, remotable = false, serviceExposureSettings = "com/pb/spectrum/ie/relationshipextractor/ServiceExposureSettings.xml")
public class RelationshipExtractor implements Stage {

	private static final String TYPE = "Type";
	private static final String RELATIONSHIP = "Relationship";
	
	private PipelineConstructor pipelineConstructor;
	private ModelManager modelManager;

	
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

	@Override
	public void execute(StageContext context) throws StageException {

		License license = context.getInterface(License.class);
		license.check("IEM");

		InputPort inputPort = context.getInputPort(0);
		OutputPort outputPort = context.getOutputPort(0);

		RelationshipExtractorSettings settings = (RelationshipExtractorSettings) context.getSettings();		
        RelationshipExtractionConfiguration configuration = null;
        
		// With settings present their configuration is used and any options are merged in later;
		// with no settings, options alone must supply everything.
		if ( settings != null)
		{
			configuration = settings.getConfiguration();
		} else {
			if ( context.getOptions() == null)
			{
				// This is thrown before the try block, so it keeps its own message.
				throw new StageException("Both options and Configuration is empty");
			}
		}
		
		// The first field name of input port 0 is taken as the text field.
		String textField = context.getInputPortFieldNames(0).get(0);
		
		DataMapFactory mapFactory = context.getInterface(DataMapFactory.class);
        
        // Try-with-resources closes the worker, which cleans up its pipeline, even when reading or
        // extraction fails.
        try (StageWorker stageWorker = new StageWorker(configuration, context.getOptions()))
		{
			DataMap dataMap = null;

			stageWorker.initialize(this.modelManager, pipelineConstructor);
							
			while ((dataMap = inputPort.read()) != null) {				
				// The license count rises for every record read, including ones whose text is
				// empty.
				license.increment("IEM");
				String plainText =  (String) dataMap.get(textField);
				// Records with null or empty text skip extraction and are written unchanged.
				if ( (plainText != null) && (plainText.length() > 0 )) {
					stageWorker.extractInformation(plainText, dataMap, mapFactory);
				} 
				outputPort.write(dataMap);					
			}
		} catch (Exception e) {
			// Any failure inside the block, including a StageException from the worker, is
			// rethrown as a StageException with that failure as its cause.
			throw new StageException(e);
		}

	}

}
