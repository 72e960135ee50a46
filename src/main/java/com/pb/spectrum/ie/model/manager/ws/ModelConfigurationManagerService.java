/*
 * Service endpoint interface for the model manager web service, with one operation that lists
 * stored model names and one that lists a summary per model.
 */
package com.pb.spectrum.ie.model.manager.ws;

import com.pb.spectrum.ie.model.manager.ModelMetaDataSummary;
import com.pb.spectrum.ie.training.model.ModelException;

import java.util.Collection;
import java.util.List;

import javax.jws.WebService;

/**
 * SEI for model manager service.
 */
@WebService
public interface ModelConfigurationManagerService {
	Collection<String> listModelNames() throws ModelException;
	
    public List<ModelMetaDataSummary> listModel() throws ModelException;
    
}
