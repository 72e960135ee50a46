package com.pb.spectrum.ie.components.nlp.common.resource;

/**
 * What an analysis engine is built from: the annotation name it produces and the model type
 * behind it, a trained model's type ("Categorization" or "Entity") or, for a predefined
 * annotation, the annotation itself.
 */
public class NLPResource {

    private final String name;
    private final String type;

    public NLPResource(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
