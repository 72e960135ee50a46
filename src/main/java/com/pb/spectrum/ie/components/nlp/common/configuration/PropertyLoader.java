/*
 * Module properties, such as enableConversion, set as a whole (from the Spring context).
 */
package com.pb.spectrum.ie.components.nlp.common.configuration;

import java.util.Properties;

public class PropertyLoader {

	private Properties properties = new Properties();

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/** The property's value, or null when it is not set. */
	public String getProperty(String name) {
		return properties.getProperty(name);
	}
}
