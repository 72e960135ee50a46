package com.pb.spectrum.ie.model.manager;

import com.pb.spectrum.ie.training.model.ModelMetadata;
import com.pb.spectrum.ie.training.model.ModelMetadataException;

import java.util.Collection;

/**
 * Manages IE model metadata.
 *
 */
public interface ModelMetadataManager {

    /**
     * Add new model details to manager
     * 
     * @param modelMetaData model meta data object
     */
    void createModelMetadata(ModelMetadata modelMetaData) throws ModelMetadataException;
    
    
    /**
     * Update model details to manager
     * 
     * @param modelMetaData model meta data object
     */
    void updateModelMetadata(ModelMetadata modelMetaData) throws ModelMetadataException;
    
   
   
   /**
    * List all models summary registered with the system 
    * 
    * @return List of all model meta data
    */
   Collection<ModelMetadata> listModelMetadata() throws ModelMetadataException;

   /**
    * List model names registered with the system
    * 
    * @return List of all model names
    */
   Collection<String> listModelNames() throws ModelMetadataException;
   
   /**
    * Get the model metadata based on model name. 
    * 
    * @param modelName
    * @return ModelMetadata object 
    */
   ModelMetadata getModelMetadata(String modelName) throws ModelMetadataException;

   /**
    * Delete a model and its metadata already registered with the system.
    * 
    * @param modelName - Model name as registered with the server.             
    */
   void deleteModelAndMetadata(String modelName) throws ModelMetadataException;
   

   /**
    * export the model name to given directory
    * 
    * @param modelName -  Model name
    * @param destDir - destination directory
    */
   
   public void exportModel(String modelName, String destDir) throws ModelMetadataException;
   
   
   /**
    * import the model from given directory.
    * 
    * @param modelName -  Model name
    * @param importFolder - imported folder
    */
   
   public void importModel(String modelName, String importFolder) throws ModelMetadataException;
   
   

   
}
