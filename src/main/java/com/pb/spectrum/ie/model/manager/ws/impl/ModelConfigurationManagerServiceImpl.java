/*
 * SOAP implementation of the model manager interface, backed by an injected ModelManager. Model
 * names come straight from the manager. Each stored metadata record is turned into a summary by
 * parsing its training options text to get the description and model type.
 */
package com.pb.spectrum.ie.model.manager.ws.impl;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.ie.model.manager.ModelManager;
import com.pb.spectrum.ie.model.manager.ModelMetaDataSummary;
import com.pb.spectrum.ie.model.manager.ws.ModelConfigurationManagerService;
import com.pb.spectrum.ie.model.util.IEUtil;
import com.pb.spectrum.ie.training.model.ModelException;
import com.pb.spectrum.ie.training.model.ModelMetadata;
import com.pb.spectrum.ie.training.model.TrainingOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jws.WebService;
import javax.xml.bind.JAXBException;

/**
 *Default implementation for Model Manager SEI.
 */

@Manager
@WebService(serviceName = "ModelConfigurationManagerService",
			endpointInterface = "com.pb.spectrum.ie.model.manager.ws.ModelConfigurationManagerService")
public class ModelConfigurationManagerServiceImpl implements ModelConfigurationManagerService {

	/**
	 * Set through setModelManager before either operation is called.
	 */
	private ModelManager modelManager;
	
	public void setModelManager(ModelManager modelManager) {
		this.modelManager = modelManager;
	}
	
	@Override
	public Collection<String> listModelNames() throws ModelException {
		return modelManager.listModelNames();
	}
	
	@Override
	public List<ModelMetaDataSummary> listModel() throws ModelException {
		// With no stored models the loop does not run and an empty list comes back.
		List<ModelMetaDataSummary> modelMetadataList = new ArrayList<ModelMetaDataSummary>();
		for (final ModelMetadata modelMetadata : modelManager.listModelMetadata()) {
			try {
				// The metadata keeps training options as serialized text, so they are parsed on
				// every listing call.
				TrainingOptions trainingOptions = IEUtil.getTrainingOptions(modelMetadata.getTrainingOptions());
				ModelMetaDataSummary modelMetaDataSummary = new ModelMetaDataSummary(modelMetadata.getModelName(),
						trainingOptions.getModelDescription(), trainingOptions.getModelType());
				modelMetadataList.add(modelMetaDataSummary);
			}catch(JAXBException | IOException e) {
				// One model whose options cannot be parsed makes the whole listing fail, and no
				// partial list is returned.
				throw new ModelException(e);
			}
		}
		return modelMetadataList;
	}
}
