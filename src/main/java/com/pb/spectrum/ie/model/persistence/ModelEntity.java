/*
 * Persistent node entity "IEModel" that keeps one stored model per row, keyed by model name.
 * ModelPersistentManager fills it with the model type, the training options text and the model
 * bytes as Base64 text. The no-argument constructor allows an empty instance to be filled through
 * the setters.
 */
package com.pb.spectrum.ie.model.persistence;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;

/**
 * This entity maps to the TC Model Data, where the models information and data is stored.
 */
@NodeEntity(name = "IEModel")
public class ModelEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys are not generated, so the caller supplies the model name and it must be unique.
	 */
	@Id(autoGenerate = false)
	@Property(name = "ModelName")
	private String modelName;
	
	@Property(name = "ModelType")
	private String modelType;
	
	/**
	 * Holds the training options string taken from the model metadata, not a full metadata object.
	 */
	@Property(name = "ModelMetadata")
	private String modelMetadata;

	/**
	 * Base64 text of the model bytes, stored under the "ModelDump" property.
	 */
	@Property(name = "ModelDump")
	private String modelData;
	
    public ModelEntity() {
		super();
	}

	public ModelEntity(String modelName, String modelType, String modelMetadata, String modelData) {
		super();
		this.modelName = modelName;
		this.modelType = modelType;
		this.modelMetadata = modelMetadata;
		this.modelData = modelData;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getModelMetadata() {
		return modelMetadata;
	}

	public void setModelMetadata(String modelMetadata) {
		this.modelMetadata = modelMetadata;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelData() {
		return modelData;
	}

	public void setModelData(String modelData) {
		this.modelData = modelData;
	}
}
