/*
 * Checked exception that carries the cause of a failed model evaluation, with a fixed serial
 * version.
 */
package com.pb.spectrum.ie.evaluation;

/**
 * Failure while evaluating a model.
 */
public class ModelEvaluationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ModelEvaluationException(Throwable cause) {
        super(cause);
    }
}
