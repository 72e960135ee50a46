package com.pb.spectrum.ie.training.model;

/**
 * Failure while managing model metadata.
 */
public class ModelMetadataException extends Exception {

    private static final long serialVersionUID = 1L;
}
