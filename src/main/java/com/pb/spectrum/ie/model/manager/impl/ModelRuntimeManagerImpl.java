/*
 * Exposes ModelManager operations remotely and adds permission checks through the product security
 * manager. Create and import first choose the required permission: WRITE when an existing name is
 * to be overwritten, CREATE otherwise. They then delegate to ModelManager and, on success,
 * register the name as a controlled entity under SECURITY_PREFIX. Delete checks DELETE and removes
 * the entity, and export checks READ. Caught failures become a response with ResponseType.ERROR
 * and the exception message, while success returns the response as freshly constructed. Evaluation
 * serializes ModelEvaluationManager results to JSON with Jackson.
 */
package com.pb.spectrum.ie.model.manager.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.security.IdRetrievalStrategy;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.ie.common.SecurityConstants;
import com.pb.spectrum.ie.evaluation.ModelEvaluationException;
import com.pb.spectrum.ie.evaluation.ModelEvaluationResults;
import com.pb.spectrum.ie.model.evaluation.ModelEvaluationManager;
import com.pb.spectrum.ie.model.evaluation.ModelEvaluationResponse;
import com.pb.spectrum.ie.model.manager.ModelManager;
import com.pb.spectrum.ie.model.manager.ModelMetaDataSummary;
import com.pb.spectrum.ie.model.manager.ModelRuntimeProvider;
import com.pb.spectrum.ie.model.manager.ws.ModelCreateImportExportResponse;
import com.pb.spectrum.ie.model.manager.ws.ResponseType;
import com.pb.spectrum.ie.model.util.IEUtil;
import com.pb.spectrum.ie.training.model.ModelException;
import com.pb.spectrum.ie.training.model.ModelMetadata;
import com.pb.spectrum.ie.training.model.TrainingOptions;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBException;

public class ModelRuntimeManagerImpl implements  ModelRuntimeProvider{
    
    private ModelManager modelManager;
    
    private ModelEvaluationManager modelEvaluationManager;
    
    private ProductSecurityManager securityManager;

    public void setModelManager(ModelManager modelManager) {
        this.modelManager = modelManager;
    }
    
    public void setModelEvaluationManager(ModelEvaluationManager modelEvaluationManager) {
        this.modelEvaluationManager = modelEvaluationManager;
    }
    
    public void setSecurityManager(ProductSecurityManager securityManager) {
        this.securityManager = securityManager;
    }
    
    public void initialize() throws ModelException {
        try {
            // Registers SECURITY_PREFIX as a controlled entity type with READ, CREATE, WRITE and
            // DELETE, the four permissions the methods below check. Any failure is wrapped in
            // ModelException.
            securityManager.registerControlledEntityType( SecurityConstants.SECURITY_PREFIX, new ProductSecurityPermission[] {
                    ProductSecurityPermission.READ, ProductSecurityPermission.CREATE, ProductSecurityPermission.WRITE,
                    ProductSecurityPermission.DELETE });
        } catch (Exception e) {
            throw new ModelException(e);
        }
    }


    @Override
    public Collection<ModelMetaDataSummary> listModel() throws ModelException, JAXBException, IOException {

        List<ModelMetaDataSummary> modelMetadataList = new ArrayList<>();
        for( ModelMetadata modelMetadata :modelManager.listModelMetadata()) {
            // Each stored training options string is parsed again only to read its description. A
            // parse failure for any one model makes the whole call throw, since these exceptions
            // are declared rather than caught.
            TrainingOptions trainingOptions = IEUtil.getTrainingOptions(modelMetadata.getTrainingOptions())  ;
            ModelMetaDataSummary modelMetaDataSummary = new ModelMetaDataSummary(modelMetadata.getModelName(), trainingOptions.getModelDescription() , modelMetadata.getModelType());
            modelMetadataList.add(modelMetaDataSummary);
        }
        return modelMetadataList;
    }

    @Override
    public ModelCreateImportExportResponse createModel(String options, boolean overWriteIfExists)  {
        ModelCreateImportExportResponse modelCreateImportExportResponse = new ModelCreateImportExportResponse();
        try {
            // Parsed here only to learn the model name for the permission check;
            // ModelManagerImpl.createModel parses the same string again.
            TrainingOptions trainingOptions = IEUtil.getTrainingOptions(options);
            
            Collection<String> modelNames = modelManager.listModelNames();
            // An existing name with overwrite set needs WRITE; an existing name without overwrite,
            // or a new name, needs CREATE. For example, an existing "m1" with overwrite false
            // passes on CREATE, is then refused by ModelManagerImpl as already existing, and
            // produces an ERROR response.
            if (modelNames.contains(trainingOptions.getModelName())){
                if (overWriteIfExists) {
                    securityManager.checkPermission(trainingOptions.getModelName(), SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.WRITE);  
                } else {
                    securityManager.checkPermission(trainingOptions.getModelName(), SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.CREATE);
                }
            } else {
                securityManager.checkPermission(trainingOptions.getModelName(), SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.CREATE); 
            }                
            modelManager.createModel(options, overWriteIfExists);
            // Reached only when creation succeeded, so controlled entities are registered for
            // stored models.
            securityManager.createControlledEntity(SecurityConstants.SECURITY_PREFIX, trainingOptions.getModelName());            

        } catch (ModelException | IOException | JAXBException e) {
            modelCreateImportExportResponse.setResponseType(ResponseType.ERROR);
            modelCreateImportExportResponse.setMessage(e.getMessage());
        }
        return modelCreateImportExportResponse;
    }


    @Override
    public ModelCreateImportExportResponse deleteModel(String modelName) {
        // This check runs before the try block, outside the response-based error handling.
        securityManager.checkPermission(modelName, SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.DELETE); 
        ModelCreateImportExportResponse modelCreateImportExportResponse = new ModelCreateImportExportResponse();
        try {
            // A missing name is reported in the response rather than thrown.
            if (!(modelManager.listModelNames().contains(modelName))) {
                modelCreateImportExportResponse.setResponseType(ResponseType.ERROR);
                modelCreateImportExportResponse.setMessage("Model doesn't exists");
            } else {
                modelManager.deleteModel(modelName);
            }  
        } catch (ModelException e) {
            modelCreateImportExportResponse.setResponseType(ResponseType.ERROR);
            modelCreateImportExportResponse.setMessage(e.getMessage());
        }
        securityManager.deleteControlledEntity(SecurityConstants.SECURITY_PREFIX, modelName); 
        return modelCreateImportExportResponse;
        
    }
    
    private void securityCheckForModelNames() throws ModelException{
        
        securityManager.filterCollection(modelManager.listModelNames(), SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.READ,  new IdRetrievalStrategy() {
            public Serializable getId(Object obj) {
                return ((ModelMetadata) obj).getModelName();
            }
        });
    }

    @Override
    public ModelCreateImportExportResponse importModel(String modelName, boolean overWriteIfExists, String importFolder) {
        ModelCreateImportExportResponse modelCreateImportExportResponse = new ModelCreateImportExportResponse();
        try {
            Collection<String> modelNames = modelManager.listModelNames();
            // Applies the same WRITE/CREATE rule as createModel, keyed by the modelName argument,
            // because that name replaces the one in the imported XML.
            if (modelNames.contains(modelName)){
                if (overWriteIfExists) {
                    securityManager.checkPermission(modelName, SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.WRITE);  
                } else {
                    securityManager.checkPermission(modelName, SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.CREATE);
                }
            } else {
                securityManager.checkPermission(modelName, SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.CREATE); 
            } 

            // The overwrite flag is passed last, following ModelManager's parameter order rather
            // than this method's.
            modelManager.importModel(modelName, importFolder, overWriteIfExists);
            securityManager.createControlledEntity(SecurityConstants.SECURITY_PREFIX, modelName);
        } catch (ModelException  e) {
            modelCreateImportExportResponse.setResponseType(ResponseType.ERROR);
            modelCreateImportExportResponse.setMessage(e.getMessage());
        }
        return modelCreateImportExportResponse;
    }

    @Override
    public ModelCreateImportExportResponse exportModel(String modelName, String exportFolder) {
        ModelCreateImportExportResponse modelCreateImportExportResponse = new ModelCreateImportExportResponse();
        try {
            // Export needs only READ. The target folder and file names are validated inside
            // ModelManagerImpl.exportModel.
            securityManager.checkPermission(modelName, SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.READ);
            modelManager.exportModel(modelName, exportFolder);
        } catch (ModelException e) {
            modelCreateImportExportResponse.setResponseType(ResponseType.ERROR);
            modelCreateImportExportResponse.setMessage(e.getMessage());
        }
        return modelCreateImportExportResponse;
    }

    @Override
    public ModelEvaluationResponse evaluateModel(String modelName, String categoryCount, String testFile) {
        ModelEvaluationResponse modelEvaluationResponse = new ModelEvaluationResponse();
        try {
            if (!(modelManager.listModelNames().contains(modelName))) {
                modelEvaluationResponse.setResponseType(ResponseType.ERROR);
                modelEvaluationResponse.setMessage("Model doesn't exists");
            } else {
                // categoryCount arrives as text and is parsed only after the existence check: "3"
                // becomes 3, while "three" throws NumberFormatException and yields an ERROR
                // response.
                ModelEvaluationResults modelEvaluationResults = modelEvaluationManager.testAccuracy(modelName, testFile, Integer.parseInt(categoryCount));
                // A new ObjectMapper serializes the results, which are stored in the response as a
                // JSON string.
                ObjectMapper mapper = new ObjectMapper();
                modelEvaluationResponse.setModelEvaluation(mapper.writeValueAsString(modelEvaluationResults));
            }
        } catch (ModelEvaluationException | JsonProcessingException | NumberFormatException  | ModelException e ) {
            modelEvaluationResponse.setResponseType(ResponseType.ERROR);
            modelEvaluationResponse.setMessage(e.getMessage());
        }
        return modelEvaluationResponse;
    }
    
    @Override
    public ModelEvaluationResponse createAndEvaluateModel(boolean overWriteIfExists, String categoryCount, String options) {
        ModelEvaluationResponse modelEvaluationResponse = new ModelEvaluationResponse();
        try {
           
            // Creates the model exactly as createModel does, then evaluates it in the same call.
            TrainingOptions trainingOptions = IEUtil.getTrainingOptions(options);
            Collection<String> modelNames = modelManager.listModelNames();
            if (modelNames.contains(trainingOptions.getModelName())){
                if (overWriteIfExists) {
                    securityManager.checkPermission(trainingOptions.getModelName(), SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.WRITE);  
                } else {
                    securityManager.checkPermission(trainingOptions.getModelName(), SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.CREATE);
                }
            } else {
                securityManager.checkPermission(trainingOptions.getModelName(), SecurityConstants.SECURITY_PREFIX, ProductSecurityPermission.CREATE); 
            }                
            modelManager.createModel(options, overWriteIfExists);
            securityManager.createControlledEntity(SecurityConstants.SECURITY_PREFIX, trainingOptions.getModelName());
            
            // The test file comes from the same training options used to create the model. If
            // evaluation fails here, the created model and its controlled entity remain, and only
            // the response reports ERROR.
            ModelEvaluationResults modelEvaluationResults = modelEvaluationManager.testAccuracy(trainingOptions.getModelName(), trainingOptions.getTestFilePath(), Integer.parseInt(categoryCount));
            ObjectMapper mapper = new ObjectMapper();
            modelEvaluationResponse.setModelEvaluation(mapper.writeValueAsString(modelEvaluationResults));
        } catch (ModelException | IOException | JAXBException | ModelEvaluationException | NumberFormatException e ) {
            modelEvaluationResponse.setResponseType(ResponseType.ERROR);
            modelEvaluationResponse.setMessage(e.getMessage());
        }
        
        return modelEvaluationResponse;
    }
}
