/*
 * Contract for one text rewriting step that may fail with an IOException.
 */
package com.pb.spectrum.ie.entityextractor.preprocess;

import java.io.IOException;

/**
 * Processor interface to perform pre-processing steps on text.
 *
 */
public interface Preprocessor {

  public String preprocessText(String text) throws IOException;
}
