/*
 * Subclasses ModelException, so code that catches ModelException also catches these failures. The
 * three constructors take a message, a cause, or both.
 */
package com.pb.spectrum.ie.model.persistence;

import com.pb.spectrum.ie.training.model.ModelException;

/**
 * Failure while storing or reading models.
 */
public class ModelPersistenceException extends ModelException {

    private static final long serialVersionUID = 1L;

    public ModelPersistenceException(String message) {
        super(message);
    }

    public ModelPersistenceException(Throwable cause) {
        super(cause);
    }

    public ModelPersistenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
