package com.pb.spectrum.ie.training.model;

import com.pb.spectrum.ie.components.nlp.common.resource.NLPResource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Name, type and training options XML of a model; the NLP resource is set for loaded models and
 * for predefined annotations only, and is not marshalled.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ModelMetadata {

    private String modelName;
    private String modelType;
    private String trainingOptions;
    @XmlTransient
    private NLPResource nlpResource;

    public ModelMetadata() {
    }

    public ModelMetadata(String modelName, String modelType, String trainingOptions, NLPResource nlpResource) {
        this.modelName = modelName;
        this.modelType = modelType;
        this.trainingOptions = trainingOptions;
        this.nlpResource = nlpResource;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelType() {
        return modelType;
    }

    public String getTrainingOptions() {
        return trainingOptions;
    }

    public NLPResource getNlpResource() {
        return nlpResource;
    }
}
