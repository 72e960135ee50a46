/*
 * Plain bean of three strings. The no-argument constructor leaves them null until the setters run;
 * the other constructor sets all three at once.
 */
package com.pb.spectrum.ie.model.manager;

/**
 * Name, description and type of a stored model, as listed to clients.
 */
public class ModelMetaDataSummary {

    private String name;
    private String description;
    private String type;

    public ModelMetaDataSummary() {
    }

    public ModelMetaDataSummary(String name, String description, String type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
