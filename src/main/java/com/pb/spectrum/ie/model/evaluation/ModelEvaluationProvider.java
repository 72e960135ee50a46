/*
 * Remote contract for model accuracy testing, routed to the IE.ModelEvaluationManager bean, whose
 * testAccuracy method has the same signature.
 */
package com.pb.spectrum.ie.model.evaluation;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.ie.evaluation.ModelEvaluationException;
import com.pb.spectrum.ie.evaluation.ModelEvaluationResults;

/**
 * Calls go point-to-point to runtime nodes and are not asynchronous, with a timeout value of
 * 30000.
 */
@RemoteManager(beanName = "IE.ModelEvaluationManager", nodeType = NodeFilter.Runtime, destinationType = MessageType.PointToPoint, async = false, timeout = 30000L)
public interface ModelEvaluationProvider {

	/**
	 * Test accuracy of a model using the given test file and category count.
	 * 
	 * @throws ModelEvaluationException
	 */
	public ModelEvaluationResults testAccuracy(String modelName,
			String testFile,int categoryCount) throws ModelEvaluationException;

}
