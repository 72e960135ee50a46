/*
 * Implements model lifecycle operations by coordinating four collaborators: IEModelManager builds
 * models from training options or bytes, the persistence provider stores them and their metadata,
 * the pool hands out loaded instances, and the analysis engine manager keeps one engine per model
 * name. Create and import follow the same path: parse and validate the options, delete or reject
 * an existing model, build the model, persist it, then register its engine. Deletion removes the
 * stored model first and then evicts it from the pool and dispatches a synchronous event that
 * removes the engine. Listing and existence checks always read from persistence.
 */
package com.pb.spectrum.ie.model.manager.impl;

import com.pb.spectrum.api.event.ProductEventException;
import com.pb.spectrum.api.event.ProductEventManager;
import com.pb.spectrum.ie.components.nlp.analysis.engine.AnalysisEngineManager;
import com.pb.spectrum.ie.components.nlp.common.pool.ModelPoolManager;
import com.pb.spectrum.ie.model.event.IEModelProductEvent;
import com.pb.spectrum.ie.model.manager.ModelManager;
import com.pb.spectrum.ie.model.persistence.ModelPersistenceException;
import com.pb.spectrum.ie.model.persistence.ModelPersistenceProvider;
import com.pb.spectrum.ie.model.util.IEUtil;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.IEModelManager;
import com.pb.spectrum.ie.training.model.ModelException;
import com.pb.spectrum.ie.training.model.ModelMetadata;
import com.pb.spectrum.ie.training.model.TrainingOptions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Model manager implementation
 *
 */
public class ModelManagerImpl implements ModelManager, Serializable {

    private static final Log log = LogFactory.getLog(ModelManager.class);

    private ModelPersistenceProvider modelPersistenceProvider;

    private ProductEventManager productEventManager;
    
    /**
     * Pool of loaded model instances. getModel and exportModel borrow from it, and deletions evict
     * the named model from it.
     */
    private ModelPoolManager modelPoolManager;
    
    private IEModelManager ieModelManager;
    
    /**
     * Registry of analysis engines keyed by model name. It also supplies the default annotation
     * names that user models may not use.
     */
    private AnalysisEngineManager analysisEngineManager;
    
    public IEModelManager getIeModelManager() {
        return ieModelManager;
    }

    public void setIeModelManager(IEModelManager ieModelManager) {
        this.ieModelManager = ieModelManager;
    }

    public void setModelPoolManager(ModelPoolManager modelPoolManager) {
        this.modelPoolManager = modelPoolManager;
    }
    /**
     * Sets model persistence provider
     * 
     * @param modelPersistenceProvider
     */
    public void setModelPersistenceProvider(ModelPersistenceProvider modelPersistenceProvider) {
        this.modelPersistenceProvider = modelPersistenceProvider;
    }

    /**
     * Sets the event manager
     * 
     * @param eventMgr
     */
    public void setProductEventManager(ProductEventManager eventMgr) {
        this.productEventManager = eventMgr;
    }  
    
    public void setAnalysisEngineManager(AnalysisEngineManager analysisEngineManager) {
        this.analysisEngineManager = analysisEngineManager;
    }
    
    /**
     * Container will call this to initialize this bean.
     *  
     * @throws ModelException
     */
    public void initialize() throws ModelException {
       // Rebuilds the analysis engine registry at start-up from persisted metadata, parsing each
       // stored training options string again and turning it into an NLP resource. A failure for
       // any single model aborts the whole initialization as a ModelException.
       try{
           Collection<ModelMetadata> modelMetadataList = modelPersistenceProvider.listModelMetadata();
           for (ModelMetadata modelMetadata : modelMetadataList) {
               TrainingOptions trainingOptions = IEUtil.getTrainingOptions(modelMetadata.getTrainingOptions())  ;
               analysisEngineManager.addAnalysisEngine(trainingOptions.getModelName(),  ieModelManager.getModelNLPResource(trainingOptions));
           }
       } catch (Exception e) {
           throw new ModelException(e);
       }
    }
    
    @Override
    public void createModel(String options,  boolean overWriteIfExists) throws ModelException {
        // 1. check validation
        // 2. build model
        // 3. persist model and register analysis engine
        try {
            TrainingOptions trainingOptions = IEUtil.getTrainingOptions(options);
            // Validation trims the name before the existence check, so a request for " m1 " is
            // treated as the existing model "m1".
            validateAndUpdateTrainingOptions(trainingOptions);
            deleteExistingModel(trainingOptions.getModelName(), overWriteIfExists);

            IEModel ieModel = ieModelManager.getModel(trainingOptions);
            // Persisting comes before engine registration, so an engine is added only after the
            // model has been stored.
            modelPersistenceProvider.createModel(ieModel);
            analysisEngineManager.addAnalysisEngine(trainingOptions.getModelName(), ieModel.getModelMetaData().getNlpResource());
        } catch (ModelException | JAXBException | IOException e) {
            throw new ModelException(e);
        }
    }
    
    @Override
    public void deleteModel(String modelName) throws ModelException {
        try {
            // There is no existence check here. Persistent storage is removed first, then
            // dispatchDeleteEvent clears the pool entry and the analysis engine.
            modelPersistenceProvider.deleteModel(modelName);
            dispatchDeleteEvent(modelName);
        } catch (ProductEventException | IOException e) {
            throw new ModelException(e);
        }
    }
    
    @Override
    public IEModel getModel(String modelName) throws ModelException {
        try {
            // Borrows a pooled instance. Callers must hand it back through returnModel, as
            // exportModel does in its finally block.
            return modelPoolManager.getModel(modelName);
        } catch (ModelPersistenceException e) {
            throw new ModelException(e);
        }
    }

    @Override
    public void returnModel( IEModel model) throws ModelException {
        modelPoolManager.returnModel(model);
    }

    @Override
    public Collection<ModelMetadata> listModelMetadata() throws ModelException {
        try {
            return modelPersistenceProvider.listModelMetadata();
        } catch (ModelPersistenceException e) {
            throw new ModelException(e);
        } 
    }    

    @Override
    public Collection<String> listModelNames() throws ModelException {
        // Names follow the order in which the persistence provider lists the metadata. An empty
        // store yields an empty list, not null.
        Collection<String> indexNames = new ArrayList<String>();
        Collection<ModelMetadata> modelMetadataList = listModelMetadata();
        Iterator<ModelMetadata> iterator = modelMetadataList.iterator();
        while (iterator.hasNext()) {
            indexNames.add(iterator.next().getModelName());
        }
        return indexNames;
    }

    @Override
    public ModelMetadata getModelMetadata(String modelName) throws ModelException {
        List<String> defaultAnnotations = analysisEngineManager.getDefaultAnnotations();
        // Default annotation names take precedence. For them, a ModelMetadata is built from the
        // name alone with the last two arguments null, and persistence is not consulted.
        if (defaultAnnotations.contains(modelName)){
            return new ModelMetadata(modelName, modelName, null, null);
        }
        try {
            return modelPersistenceProvider.getModelMetadata(modelName);
        } catch (ModelPersistenceException e) {
            throw new ModelException(e);
        }
    }

    @Override
    public void importModel(String modelName, String importFolder, boolean overWriteIfExists) throws ModelException {
        try {
            // An existing model of this name is deleted, or the import is rejected if overwrite is
            // false, before either import file is read.
            deleteExistingModel(modelName, overWriteIfExists);
            // Two files are expected in importFolder: the serialized model named exactly
            // modelName, and its training options in modelName + ".xml" (for example "m1" and
            // "m1.xml"). This is the same layout that exportModel writes.
            File f = resolveInFolder(importFolder, modelName);
            Path srcModelPath = Paths.get(f.toURI());
            File ft = resolveInFolder(importFolder, modelName + ".xml");
            Path trainingOptionsPath = Paths.get(ft.toURI());
            byte[] trainingData = Files.readAllBytes(trainingOptionsPath);
            String options =  new String(trainingData, StandardCharsets.UTF_8);
            TrainingOptions trainingOptions = IEUtil.getTrainingOptions(options);
            // The name passed in replaces whatever name the XML carries, so the model is stored
            // under the caller's name.
            trainingOptions.setModelName(modelName);
            validateAndUpdateTrainingOptions(trainingOptions);
            byte[] modelAsByteArray = Files.readAllBytes(srcModelPath);
            // The options are marshalled again after validation, so the stored options carry the
            // trimmed name, input path and version.
            String marshallTrainingOptions = IEUtil.marshallTrainingOptions(trainingOptions);
            
            IEModel model = ieModelManager.getModel(trainingOptions.getModelName(), marshallTrainingOptions, modelAsByteArray);
            modelPersistenceProvider.createModel(model);
            analysisEngineManager.addAnalysisEngine(trainingOptions.getModelName(), model.getModelMetaData().getNlpResource());
        } catch (IOException | JAXBException | ModelException e) {
            throw new ModelException(e);
        }
    }

    @Override
    public void exportModel(String modelName, String destDir) throws ModelException {
        // Declared outside the try block so that the finally block can return the borrowed
        // instance even when writing fails.
        IEModel model = null;
        try {
            // Checks the persisted names before borrowing, so an unknown name fails with "Model
            // doesn't exists" instead of reaching the pool.
            checkModelExists(modelName);
            model = modelPoolManager.getModel(modelName);
            byte[] modelAsByteArray = model.getModelAsByteArray();
            // Writes the UTF-8 training options to modelName + ".xml", then writes the model bytes
            // under modelName itself, matching what importModel reads. Files.write with no options
            // replaces existing files of those names.
            File f = resolveInFolder(destDir, modelName + ".xml");
            Path optionFilePath = Paths.get(f.toURI());
            byte[]options = model.getModelMetaData().getTrainingOptions().getBytes(StandardCharsets.UTF_8);
            Files.write( optionFilePath , options);
            File fd = resolveInFolder(destDir, modelName);
            Path destModelPath = Paths.get(fd.toURI());
            Files.write(destModelPath, modelAsByteArray);
        } catch (IOException | ModelPersistenceException e) {
            throw new ModelException(e);
        } finally {
            if (model != null) {
                modelPoolManager.returnModel(model);
            }
        }
        
    }

    /**
     * Does nothing when the name is not persisted. Otherwise it rejects the request unless
     * overwrite is set, and with overwrite it runs the same delete sequence as deleteModel. The
     * "already exists" ModelException is not in the catch list, so it propagates unwrapped.
     */
    private void deleteExistingModel(String modelName, boolean overWriteIfExists) throws ModelException {
        try {
            if (listModelNames().contains(modelName)) {
                if (!overWriteIfExists) {
                    throw new ModelException ("["  + modelName + "] Model already exists");
                }
                modelPersistenceProvider.deleteModel(modelName);
                dispatchDeleteEvent(modelName);
            } 
        } catch (ModelPersistenceException | ProductEventException | IOException e) {
            throw new ModelException(e);
        }
    } 
    
    
    /**
     * Rejects file names that resolve outside folder. The base path gets a trailing separator
     * because getCanonicalPath drops it: with folder "/data/in", the name "../in2/m" resolves to
     * "/data/in2/m", which starts with "/data/in" but not "/data/in/", so it is refused, while
     * "m1" gives "/data/in/m1" and passes. The returned File is the uncanonicalised one.
     */
    private static File resolveInFolder(String folder, String fileName) throws IOException, ModelException {
        String basePath = new File(folder + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        File file = new File(folder + File.separator + fileName);
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new ModelException ("["  + fileName + "] Invalid model file name");
        }
        return file;
    }

    private void checkModelExists(String modelName)throws ModelException {
        if (!(listModelNames().contains(modelName))) {
           throw new ModelException ("["  + modelName + "] Model doesn't exists");
        } 
    }
    
    /**
     * Evicts the model from the pool, then dispatches an IEModelProductEvent synchronously, which
     * IEModelProductEventListener handles by removing the analysis engine for that name. Both
     * callers invoke this only after persistence has deleted the model.
     */
    private void dispatchDeleteEvent(String modelName) throws ProductEventException, IOException, ModelException {
        modelPoolManager.deleteModel(modelName);
        IEModelProductEvent productEvent = new IEModelProductEvent();
        productEvent.setModelName(modelName);
        productEventManager.dispatchSynch(productEvent);
    }
    
    /**
     * Trims the name, input path and version in place, so all three must be non-null. The name and
     * input path must then be non-empty (for example "  " trims to "" and is rejected), and the
     * name must not clash with a default annotation name. The version is trimmed but never
     * checked.
     */
    private void validateAndUpdateTrainingOptions( TrainingOptions trainingOptions) throws ModelException {
        trainingOptions.setModelName(trainingOptions.getModelName().trim());
        trainingOptions.setInputFilePath(trainingOptions.getInputFilePath().trim());
        trainingOptions.setVersion(trainingOptions.getVersion().trim());
        if (trainingOptions.getModelName().length() == 0) {
            throw new ModelException ("Please specify model name");
        } 
        if (trainingOptions.getInputFilePath().length() ==0) {
            throw new ModelException ("Please specify input file");
        }   
        if (analysisEngineManager.getDefaultAnnotations().contains(trainingOptions.getModelName()) ) {
            throw new ModelException ("Model name is in use for predefined entities. Please specify different name");
        }
    }
    
}
