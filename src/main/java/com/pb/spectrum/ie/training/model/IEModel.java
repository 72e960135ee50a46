package com.pb.spectrum.ie.training.model;

/**
 * A trained model: its name, metadata and serialized OpenNLP model, plus the ID the model pool
 * gives each instance.
 */
public class IEModel {

    private final String modelName;
    private final ModelMetadata modelMetaData;
    private final byte[] modelAsByteArray;
    private String modelID;

    public IEModel(String modelName, ModelMetadata modelMetaData, byte[] modelAsByteArray) {
        this.modelName = modelName;
        this.modelMetaData = modelMetaData;
        this.modelAsByteArray = modelAsByteArray;
    }

    public String getModelName() {
        return modelName;
    }

    public ModelMetadata getModelMetaData() {
        return modelMetaData;
    }

    public byte[] getModelAsByteArray() {
        return modelAsByteArray;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }
}
