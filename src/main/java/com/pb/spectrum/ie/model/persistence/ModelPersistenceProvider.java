/*
 * Remote contract for model persistence, with calls routed point to point to the
 * "IE.ModelPersistenceManager" bean on configuration nodes. Calls are synchronous, with a timeout
 * value of 30 * 1000. Only creation and deletion are marked transactional; the read methods are
 * not.
 */
package com.pb.spectrum.ie.model.persistence;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.ModelMetadata;

import java.util.Collection;

import org.springframework.transaction.annotation.Transactional;

/**
 * Makes the remoting handlers for the persistence manager bean.
 */

@RemoteManager(beanName = "IE.ModelPersistenceManager", 
nodeType=NodeFilter.Configuration,
destinationType=MessageType.PointToPoint,
async = false,
timeout = 30 * 1000)
public interface ModelPersistenceProvider {
	
    @Transactional
	public void createModel(IEModel model) throws ModelPersistenceException;

	@Transactional
	public void deleteModel(final String modelName) throws ModelPersistenceException;
	
	public Collection<ModelMetadata> listModelMetadata() throws ModelPersistenceException;

	public ModelMetadata getModelMetadata(String modelName) throws ModelPersistenceException;
	
	/**
	 * Unlike the other operations it declares no checked exception.
	 */
	public ModelEntity getModel(final String modelName);
}
