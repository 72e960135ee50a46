/*
 * Builds pooled IEModel instances for a keyed pool: the key loads a persisted model entity, its
 * Base64 model data is decoded and handed with name and metadata to the model manager. A shared
 * per-key map gives every live instance of one key the same generated ID. Destroying any instance
 * removes that key's ID, so validation then fails for the remaining instances of that key, and the
 * next instance created gets a fresh ID. All three callbacks synchronize on the factory because
 * they share the map.
 */
package com.pb.spectrum.ie.model.pool;

import com.pb.spectrum.ie.model.persistence.ModelEntity;
import com.pb.spectrum.ie.model.persistence.ModelPersistenceException;
import com.pb.spectrum.ie.model.persistence.ModelPersistenceProvider;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.IEModelManager;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.pool.BaseKeyedPoolableObjectFactory;

public class ModelPoolFactory extends BaseKeyedPoolableObjectFactory<String, IEModel> {

	private ModelPersistenceProvider modelPersistenceProvider;
	private IEModelManager ieModelManager;
	
	
	// Track current IDs for models
	private Map<String, String> modelKeyAndCurrentID = new HashMap<>();
	    
    public void setModelPersistenceProvider(ModelPersistenceProvider modelPersistenceProvider) {
		this.modelPersistenceProvider = modelPersistenceProvider;
	}

    public void setIeModelManager(IEModelManager ieModelManager) {
		this.ieModelManager = ieModelManager;
	}

	@Override
    public synchronized IEModel makeObject(String key) throws Exception { 
		ModelEntity entity = modelPersistenceProvider.getModel(key);
		if (entity == null) {
			throw new ModelPersistenceException("[" + key + "] doesn't exist.");
		}
		byte[] modelDataAsByteArray = Base64.getDecoder().decode(entity.getModelData());
		IEModel model = ieModelManager.getModel(entity.getModelName(), entity.getModelMetadata(), modelDataAsByteArray);		
		// The first instance for a key, or the first after a destroy, gets a new random ID. Later
		// instances reuse it: two makes for key "A" both get ID X, and after one destroy the next
		// make gets a different ID Y.
		if (modelKeyAndCurrentID.get(key) == null) {
			String id = UUID.randomUUID().toString();
			modelKeyAndCurrentID.put(key, id);
			model.setModelID(id);
		} else {
			model.setModelID(modelKeyAndCurrentID.get(key));
		}		
		return model;
    }
	
    @Override
    public synchronized void destroyObject(String key, IEModel obj) throws Exception
    {
    	modelKeyAndCurrentID.remove(key);
    }
    
    @Override
    public synchronized boolean validateObject(String key, IEModel obj) {
    	// A missing key yields null, which equals no ID, so an instance whose key was destroyed
    	// never validates.
    	return obj.getModelID().equals(modelKeyAndCurrentID.get(key));
    }
    
    
    
}
