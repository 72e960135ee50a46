/*
 * Holds a model's name and the scores of one evaluation, all zero until set. EvaluatorFactory
 * fills either accuracy and the category map, or precision, recall and F-measure, depending on the
 * model type, and leaves the rest at zero.
 */
package com.pb.spectrum.ie.evaluation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scores of a model on a test file: accuracy and per-category accuracy for a categorizer,
 * precision, recall and F-measure for a name finder.
 */
public class ModelEvaluationResults {

    private String modelName;
    private double accuracy;
    private double precision;
    private double recall;
    private double fMeasure;
    /**
     * Insertion ordered, so categories keep the order in which they were put. The getter returns
     * the live map, which callers fill directly.
     */
    private Map<String, Double> categoryAccuracy = new LinkedHashMap<>();

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getPrecision() {
        return precision;
    }

    public void setPrecision(double precision) {
        this.precision = precision;
    }

    public double getRecall() {
        return recall;
    }

    public void setRecall(double recall) {
        this.recall = recall;
    }

    public double getFMeasure() {
        return fMeasure;
    }

    public void setFMeasure(double fMeasure) {
        this.fMeasure = fMeasure;
    }

    public Map<String, Double> getCategoryAccuracy() {
        return categoryAccuracy;
    }
}
