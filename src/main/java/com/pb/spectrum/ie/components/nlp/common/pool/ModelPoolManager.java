package com.pb.spectrum.ie.components.nlp.common.pool;

import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.ModelException;

/**
 * Lends model instances by model name and takes them back.
 */
public interface ModelPoolManager {

    IEModel getModel(String key) throws ModelException;

    void returnModel(IEModel model) throws ModelException;

    void deleteModel(String modelName) throws ModelException;
}
