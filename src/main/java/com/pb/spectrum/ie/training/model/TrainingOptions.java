/*
 * Holds the options a model is trained with, which JAXB reads from and writes to XML through the
 * fields directly. It has getters for every field but setters only for the name, input path and
 * version.
 */
package com.pb.spectrum.ie.training.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Options a model is trained with, exchanged as XML. modelType is "Categorization" for a document
 * categorizer or "Entity" for a name finder; algorithm is MAXENT, NAIVEBAYES or PERCEPTRON.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TrainingOptions {

    private String modelName;
    private String modelDescription;
    private String modelType;
    /**
     * IEModelManager.readLines opens this path as the UTF-8 training file.
     */
    private String inputFilePath;
    private String testFilePath;
    private String version;
    /**
     * A null or blank language makes IEModelManager train with "en".
     */
    private String language;
    /**
     * A null or blank algorithm keeps the algorithm from OpenNLP's default training parameters.
     */
    private String algorithm;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public String getModelType() {
        return modelType;
    }

    public String getInputFilePath() {
        return inputFilePath;
    }

    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    public String getTestFilePath() {
        return testFilePath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
