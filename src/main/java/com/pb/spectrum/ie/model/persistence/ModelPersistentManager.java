/*
 * Stores, replaces, deletes and reads models through the platform EntityManager, with each model
 * mapped to a ModelEntity keyed by name. initialize must run after setEntityManager and before any
 * other call so that ModelEntity is registered. Writes turn the model bytes into Base64 text, and
 * the metadata reads rebuild ModelMetadata from the entity columns without the model data.
 */
package com.pb.spectrum.ie.model.persistence;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.PersistenceException;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.ResultSet;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.ModelException;
import com.pb.spectrum.ie.training.model.ModelMetadata;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Default implementation for the ModelPersistenceProvider interface. 
 * Creates transactions for adding to and removing models from the ModelEntity persistence.
 *  
 */
public class ModelPersistentManager implements ModelPersistenceProvider {

	private EntityManager entityManager;
	
	public void initialize() {
		//Map the class for the Entity.
		entityManager.registerEntity(ModelEntity.class);
	}
		
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	
	@Override
	@Transactional
	public void createModel(final IEModel model) throws ModelPersistenceException{
		try {
			// The entity is built in full before the existence check, so encoding errors surface
			// even when the name is already taken.
			String modelData = getModelData(model);
			ModelEntity modelEntity = new ModelEntity(model.getModelName(), model.getModelMetaData().getModelType(), model.getModelMetaData().getTrainingOptions(), modelData);
			// The name is the entity id, so a non-null find means a model with this name is
			// already stored and creation is refused.
			if(entityManager.find(ModelEntity.class, model.getModelName()) == null) {
				entityManager.persist(modelEntity);
			} else {
				throw new ModelPersistenceException("[" + model.getModelName() + "] already exists.");
			}
		} catch (PersistenceException | ModelException e) {
			throw new ModelPersistenceException("Error while persisting model ["+ model.getModelName() + " ]", e);
		}		
	}
	
	@Transactional
	public void updateModel(final IEModel model) throws ModelPersistenceException{
		try {
			// The mirror of createModel: an update is only allowed when a record with this name
			// exists, and a fresh entity with the same key is then persisted.
			if(entityManager.find(ModelEntity.class, model.getModelName()) == null) {
				throw new ModelPersistenceException("[" + model.getModelName() + "] doesn't exist.");
			}
			String modelData = getModelData(model);
			ModelEntity modelEntity = new ModelEntity(model.getModelName(), model.getModelMetaData().getModelType(), model.getModelMetaData().getTrainingOptions(), modelData);
			entityManager.persist(modelEntity);
		} catch (PersistenceException | ModelException e) {
			throw new ModelPersistenceException("Error while persisting model ["+ model.getModelName() + " ]", e);
		}		
	}
	
	@Override
	@Transactional
	public void deleteModel(final String modelName) throws ModelPersistenceException{
		try {
			// Removes by id, the model name.
			entityManager.remove(ModelEntity.class, modelName);
		} catch (PersistenceException e) {
			throw new ModelPersistenceException("Error while deleting model ["+ modelName + " ]", e);
		}		
	}

	/**
	 * Names come from the full metadata listing, in the same order.
	 */
	public Collection<String> listTCModelNames() throws ModelPersistenceException{
		List<String> modelNames = new ArrayList<String>();
		Collection<ModelMetadata> modelMetadata = listModelMetadata();

		for (final ModelMetadata metadata: modelMetadata) {
			modelNames.add(metadata.getModelName());
		}
		return modelNames;
	}

	
	@Override
	public Collection<ModelMetadata> listModelMetadata() throws ModelPersistenceException{
		List<ModelMetadata> metaDataList = new ArrayList<ModelMetadata>();
		// Selects every ModelEntity with no filter.
		final Select selectAllTCMMetadata = entityManager.createStatementBuilder().select(ModelEntity.class);
		// try-with-resources closes the query even when execution fails.
		try (Query<ModelEntity> query = entityManager.createQuery(selectAllTCMMetadata);) {
			ResultSet<ModelEntity> resultSet = query.execute();
			for (ModelEntity entity : resultSet.asList()) {
				// The fourth argument is null, so listed metadata never carries the model data,
				// and the training options column fills the metadata text.
				metaDataList.add(new ModelMetadata(entity.getModelName(), entity.getModelType(), entity.getModelMetadata(), null));
			}
		} catch (PersistenceException e) {
			throw new ModelPersistenceException(e);
		}
		return metaDataList;
	}
	
	@Override
	public ModelMetadata getModelMetadata(final String modelName) throws ModelPersistenceException{
		try {
			// Looks the entity up by its id, the model name.
			ModelEntity entity =  entityManager.find(ModelEntity.class, modelName);
			if (entity == null) {
				throw new ModelPersistenceException("[" + modelName + "] doesn't exist.");
			}
			return new ModelMetadata(entity.getModelName(), entity.getModelType(), entity.getModelMetadata(), null);
		} catch (PersistenceException e) {
			throw new ModelPersistenceException("Error while retrieving metadata for model [ " + modelName + " ]", e);
		}		
	}
	
	private String getModelData(final IEModel model) throws ModelException {
		byte[] modelAsByteArray = model.getModelAsByteArray();
		
		// Standard Base64 with padding, so the bytes {1, 2, 3} are stored as "AQID".
		return Base64.getEncoder().encodeToString(modelAsByteArray);
	}
	
	@Override
	public ModelEntity getModel(final String modelName) {
		// Returns the entity as find gives it, which is null when no model of that name exists, as
		// the null checks elsewhere in this class rely on.
		return entityManager.find(ModelEntity.class, modelName);
	}
	
	/**
	 * Tells whether a model is stored under this name, using the same null test as createModel.
	 */
	public boolean findModel(final String modelName) {
		return entityManager.find(ModelEntity.class, modelName) != null;
	}
}
