/*
 * JAXB-serialized web service response that adds a model evaluation report string to the fields
 * inherited from the create/import/export response.
 */
package com.pb.spectrum.ie.model.evaluation;

import com.pb.spectrum.ie.model.manager.ws.ModelCreateImportExportResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * ModelEvaluationResponse represents the web service response
 * . Encapsulates the generated report from model evaluation.
 * 
 * 
 */
@XmlRootElement
@XmlType(name = "ModelEvaluationResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class ModelEvaluationResponse extends ModelCreateImportExportResponse {
	/**
	 * With field access, JAXB binds this private field directly, so the XML element takes the
	 * field's name.
	 */
	private String modelEvaluation;

	/**
	 * get the model evaluation report
	 */
	public String getModelEvaluation() {
		return modelEvaluation;
	}

	/**
	 * set the model evaluation report
	 * 
	 * @param modelEvaluation
	 */
	public void setModelEvaluation(String modelEvaluation) {
		this.modelEvaluation = modelEvaluation;
	}

	

	
}
