/*
 * Runs the extraction pipeline for one stage run. The constructor merges runtime options into the
 * configuration, initialize builds the pipeline from it, extractInformation runs it once per text,
 * and close cleans it up. The pipeline field is set only by initialize, so initialize must come
 * before any extraction. When options are present, the configuration passed in is changed in place
 * rather than copied.
 */
package com.pb.spectrum.ie.relationshipextractor;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageException;
import com.pb.spectrum.ie.components.nlp.common.configuration.NamedEntityField;
import com.pb.spectrum.ie.components.nlp.common.configuration.RelationshipExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.pipeline.Pipeline;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineConstructor;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineCreationException;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineProcessException;
import com.pb.spectrum.ie.model.manager.ModelManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StageWorker implements AutoCloseable {
	
	public  static final String EntityListOption = "EntityList";
	public  static final String FlatOutputOption = "FlatOutput";	

	private RelationshipExtractionConfiguration configuration;
	
	public RelationshipExtractionConfiguration getConfiguration() {
		return configuration;
	}

	private Pipeline pipeline;
		
	public StageWorker(RelationshipExtractionConfiguration configuration, Map options) throws StageException {
		
		// At least one source is required; with a configuration and no options, the configuration
		// is used as given.
		if ((options == null) && (configuration == null)){
			throw new StageException("Option cannot be empty");
		}

		this.configuration = updateConfiguration(configuration, options);
	}
	
    public void initialize(ModelManager modelManager, PipelineConstructor pipelineConstructor) throws StageException {

    	try {
    		pipeline = pipelineConstructor.construct(configuration);
    	} catch (PipelineCreationException e) {
    		throw new StageException(e);
    	}

    }

    public void extractInformation(String rawText,
			DataMap dataMap, 
			DataMapFactory mapFactory)
					throws StageException {

		try {
			
			pipeline.execute(rawText, dataMap, mapFactory);
			
		} catch (PipelineProcessException e) {
			throw new StageException(e);
			
		} finally {
			// Resetting in finally leaves the pipeline ready for the next record even after a
			// failed one.
			pipeline.reset();
		}

	}
	
    public void cleanUp() {
    	// Guards cleanup when initialize never ran or failed before the pipeline was set.
    	if (pipeline != null ) {
    		pipeline.cleanUp();
    	}
	}    
        
	private RelationshipExtractionConfiguration updateConfiguration(RelationshipExtractionConfiguration configuration, Map options) 
			throws StageException {
			
        // Without options the configuration comes back unchanged.
        if ( options != null) {			
			
			if (configuration == null) {
				// A configuration built only from options starts with an empty field list for the
				// annotators added below.
				configuration = new RelationshipExtractionConfiguration();
				configuration.setNamedEntityFields(new ArrayList<NamedEntityField>());
			}			
            // A missing FlatOutput option counts as true.
            configuration.setFlatOutput(getBooleanOption((String) options.get(FlatOutputOption)));
			
			String entityListString = (String) options.get(EntityListOption);
						
			// With options present, a missing or blank entity list is an error.
			if (entityListString == null || !(entityListString.trim().length() > 0)) {
				throw new StageException("No Entity to process");
			}
			// The whole string is trimmed and the split below drops the spaces around each comma,
			// so "LivesIn, LocatedIn" gives the two names LivesIn and LocatedIn.
			entityListString = entityListString.trim();
		
			boolean isAnnotatorAdded = false;
			boolean isAnnotatorAddedCluster2 = false;
    		// Existing fields are kept and annotators are appended; the two flags cover only this
    		// call, so fields already in the list are not checked for duplicates.
    		List<NamedEntityField> namedEntityFieldsList = configuration.getNamedEntityFields();
			if (namedEntityFieldsList == null) {
				namedEntityFieldsList = new ArrayList<NamedEntityField>(0);
			}

			List<String> relationshipNames =  new ArrayList<String>();
				
		    // Example: "LivesIn,LocatedIn" records both names and adds the cluster 1 and cluster 2
		    // annotators once each; "Negative" alone adds both; an unknown name is recorded but
		    // adds no annotator.
		    for (String entity : entityListString.split("\\s*,\\s*")) {

				relationshipNames.add(entity);
				
				if (entity.equals("AffiliatedWith") || entity.equals("LivesIn") || entity.equals("OrgBasedIn") || entity.equals("Negative")) {					
					NamedEntityField field = new NamedEntityField();
					String entityAnnotator = "RelationshipCluster1Annotator";
					if (!isAnnotatorAdded) {
						field.setAnnotation(entityAnnotator);
						field.setOutputName(entityAnnotator);
						namedEntityFieldsList.add(field);
						isAnnotatorAdded = true;	
					}					
				}

				if (entity.equals("LocatedIn") || entity.equals("Negative")) {					
					String entityAnnotator = "RelationshipCluster2Annotator";
					if (!isAnnotatorAddedCluster2) {
						NamedEntityField field = new NamedEntityField();
						field.setAnnotation(entityAnnotator);
						field.setOutputName(entityAnnotator);
						namedEntityFieldsList.add(field);
						isAnnotatorAddedCluster2 = true;
					}
				}
			}

			configuration.setNamedEntityFields(namedEntityFieldsList);
			
			configuration.setRelationshipNames(relationshipNames);
        } 	
		return configuration;
	}   	
    
	private boolean getBooleanOption(String optionSelected) {
	        // Only N, No, F and false, in any case, give false; any other value, such as "0",
	        // stays true.
	        boolean optionValue = true;
	        if (optionSelected != null) {
	    		if (optionSelected.equalsIgnoreCase("N") || optionSelected.equalsIgnoreCase("false") || 	optionSelected.equalsIgnoreCase("No") || optionSelected.equalsIgnoreCase("F") )
	        	optionValue = false;
	        } 
				
		return optionValue;		
	}

	@Override
	public void close() throws Exception {
		cleanUp();
	}

}
