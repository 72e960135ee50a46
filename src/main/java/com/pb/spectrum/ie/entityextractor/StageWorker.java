/*
 * Turns stage options into an entity extraction configuration, builds an NLP pipeline for it and
 * runs that pipeline on each input text. Calls must go in order: the constructor merges options
 * into the configuration, initialize registers any trained models missing from the analysis engine
 * manager and constructs the pipeline, extractInformation runs it per record, and cleanUp releases
 * it. The configuration and the pipeline are the state shared between these calls, and the
 * pipeline is set only by initialize.
 */
package com.pb.spectrum.ie.entityextractor;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageException;
import com.pb.spectrum.ie.components.nlp.analysis.engine.manager.AnalysisEngineManagerImpl;
import com.pb.spectrum.ie.components.nlp.common.configuration.EntityExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.common.configuration.NamedEntityField;
import com.pb.spectrum.ie.components.nlp.common.resource.NLPResource;
import com.pb.spectrum.ie.components.nlp.pipeline.Pipeline;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineConstructor;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineCreationException;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineProcessException;
import com.pb.spectrum.ie.components.nlp.pipeline.builder.PipelineConstructorImpl;
import com.pb.spectrum.ie.model.manager.ModelManager;
import com.pb.spectrum.ie.model.manager.impl.ModelManagerImpl;
import com.pb.spectrum.ie.model.util.IEUtil;
import com.pb.spectrum.ie.training.model.ModelException;
import com.pb.spectrum.ie.training.model.ModelMetadata;
import com.pb.spectrum.ie.training.model.TrainingOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class StageWorker {

    /**
     * Option keys read from the stage options map; the three output flags default to true when
     * absent.
     */
    public static final String EntityListOption = "EntityList";
    public static final String OutputEntityCountOption = "OutputEntityCount";
    public static final String    OutputEntityConfidence = "OutputEntityConfidence";
    public static final String FlatOutputOption = "FlatOutput";



    private EntityExtractionConfiguration configuration;
    private Pipeline pipeline;

    /**
     * With options, the EntityList option must be present and non-empty; a value of only spaces
     * passes here but is rejected after trimming in updateConfiguration. Without options the
     * configuration from the settings is used as given.
     */
    public StageWorker(EntityExtractionConfiguration configuration , Map options) throws StageException {
        if(options == null && configuration == null)
            throw new StageException("Option cannot be empty");
        if(options != null) {
            String entityList = (String) options.get(EntityListOption);
            if( entityList == null || entityList.length() == 0)
                throw new StageException("Null Entity List");
        }
        this.configuration = updateConfiguration(configuration, options);
    }

    public EntityExtractionConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * For each requested entity, looks up its model metadata and skips models that already carry
     * an NLP resource or have no training options. Others are registered with the analysis engine
     * manager under the training model name, unless the default annotation map already holds the
     * metadata's model name. The casts require the concrete PipelineConstructorImpl and
     * ModelManagerImpl.
     */
    public void initialize(ModelManager modelManager, PipelineConstructor pipelineConstructor) throws StageException {


        try {

            List<NamedEntityField> namedEntities = configuration.getNamedEntityFields();
            for (NamedEntityField namedEntity : namedEntities) {
                String entityType = namedEntity.getAnnotation();
                ModelMetadata metadata = modelManager.getModelMetadata(entityType);
                if(metadata.getNlpResource() != null || metadata.getTrainingOptions() == null)
                    continue;
                TrainingOptions trainingOption = IEUtil.getTrainingOptions(metadata.getTrainingOptions());
                AnalysisEngineManagerImpl analysisEngineManager = (AnalysisEngineManagerImpl)
                        ((PipelineConstructorImpl) pipelineConstructor).getAnalysisEngineManager();
                Map<String, NLPResource> nlpMap = analysisEngineManager.getNlpResourceEntityManager().getDefaultAnnotationMap();
                if(nlpMap.get(metadata.getModelName()) == null)  ((PipelineConstructorImpl) pipelineConstructor).getAnalysisEngineManager().addAnalysisEngine(trainingOption.getModelName(), ((ModelManagerImpl) modelManager).getIeModelManager().getModelNLPResource(trainingOption));
            }
            // Built after the loop, once every needed model has been registered.
            pipeline = pipelineConstructor.construct(configuration);
        }
        catch(PipelineCreationException | ModelException | IOException | JAXBException e)
        {
            // Checked failures from model loading or pipeline construction are all rethrown as
            // StageException.
            throw new StageException(e);
        }
    }

    /**
     * Needs initialize to have run, since pipeline is set only there; results are written into
     * record.
     */
    public void extractInformation(String input, DataMap record, DataMapFactory mapFactory) throws StageException {
        try {
            pipeline.execute(input, record, mapFactory);
        } catch (PipelineProcessException e) {
            throw new StageException(e);
        }
        finally
        {
            // Reset runs even when execution fails, so the next record starts without state left
            // from this one.
            pipeline.reset();
        }

    }

    /**
     * The null check covers an initialize that failed before the pipeline was built.
     */
    public void cleanUp() {
        if(pipeline != null)
            pipeline.cleanUp();

    }


    /**
     * Options take precedence over settings: with options present, the three output flags are
     * overwritten and the named entity list is replaced, not merged. With no options the
     * configuration is returned as given.
     */
    private EntityExtractionConfiguration updateConfiguration(EntityExtractionConfiguration configuration ,
                                                              Map options) throws StageException {

        if(options != null){

            if(configuration == null){
                configuration = new EntityExtractionConfiguration();
                List<NamedEntityField> names = new ArrayList<>();
                configuration.setNamedEntityFields(names);
            }

            configuration.setOutputEntityCount(getBooleanOption((String) options.get(OutputEntityCountOption)));
            configuration.setOutputConfidence(getBooleanOption((String) options.get(OutputEntityConfidence)));
            configuration.setFlatOutput(getBooleanOption((String) options.get(FlatOutputOption)));

            String EntityListString = (String) options.get(EntityListOption);

            if(EntityListString != null)
                EntityListString = EntityListString.trim();
            if(EntityListString == null || EntityListString.length() <= 0)
                throw new StageException("No Entity to process");

            EntityListString = updateEntityList(EntityListString);

            List<NamedEntityField> names = configuration.getNamedEntityFields();
            // Pieces are used as written for both annotation and output name; String.split drops
            // trailing empty pieces, so "Person,Email," gives two fields, Person and Email.
            String[] singleNames = EntityListString.split(",");
            // Clearing drops any entities that came from the XML settings.
            names.clear();
            for( String name : singleNames ){
                NamedEntityField nameEntity = new NamedEntityField();
                nameEntity.setAnnotation(name);
                nameEntity.setOutputName(name);
                names.add(nameEntity);
            }

        }
        return configuration;
    }

    /**
     * Expands one of three keywords, matched exactly and case-sensitively, to a fixed comma list:
     * the all keyword gives the 9 rule names plus the 6 model names, 15 in total. Any other value,
     * including a keyword mixed with other names, is returned unchanged.
     */
    private String updateEntityList(String EntityListString) {

        String ruleEntities = "Mention,SSN,CreditCard,Email,HashTag,ISBN,WebAddress,ZipCode,Phone";
        String modelEntities = "Address,Date,Location,ProperNouns,Organization,Person";
        final String allOptions = "**AlL**";
        final String modelOptions = "**ModeL**";
        final String ruleOptions = "**RulE**";
        String separator = ",";

        String returnString = EntityListString;
        switch (EntityListString){
            case allOptions : returnString = ruleEntities + separator + modelEntities; break;
            case modelOptions : returnString = modelEntities; break;
            case ruleOptions : returnString = ruleEntities; break;
            default: break;
        }
        return returnString;
    }

    /**
     * Returns false only for N, No, F or false in any case; null or any other text, such as 0,
     * gives true.
     */
    private  boolean getBooleanOption(String option){
        boolean optionValue = true;
        if(option != null)
            if( option.equalsIgnoreCase("N") || option.equalsIgnoreCase("false") ||
                    option.equalsIgnoreCase("No") || option.equalsIgnoreCase("F") )
                optionValue = false;
        return optionValue;
    }
}
