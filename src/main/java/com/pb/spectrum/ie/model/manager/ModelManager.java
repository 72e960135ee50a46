/*
 * Declares the model lifecycle operations: training a model from serialized training options,
 * deleting it, listing its metadata or names, borrowing and returning model instances, and moving
 * models to and from a directory.
 */
package com.pb.spectrum.ie.model.manager;

import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.ModelException;
import com.pb.spectrum.ie.training.model.ModelMetadata;

import java.util.Collection;

public interface ModelManager{
    
    void createModel(String trainingOptions, boolean forceCreate) throws ModelException;

    void deleteModel(String modelName) throws ModelException;

    ModelMetadata getModelMetadata(String modelName) throws ModelException;

    Collection<ModelMetadata> listModelMetadata() throws ModelException;
    
    Collection<String> listModelNames() throws ModelException;

    /**
     * In ModelManagerImpl the instance is borrowed from a pool, so each call should be paired with
     * returnModel.
     */
    IEModel getModel(String modelName) throws ModelException;

    void returnModel(IEModel model) throws ModelException;
    
    void importModel(String modelName, String directory, boolean overWrite) throws ModelException;
    
    void exportModel(String modelName, String directory) throws ModelException;
}
