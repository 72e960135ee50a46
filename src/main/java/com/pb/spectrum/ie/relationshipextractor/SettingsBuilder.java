/*
 * Parses settings XML into a DOM document in the constructor, so malformed XML fails at
 * construction. build then unmarshals the root element into a RelationshipExtractionConfiguration
 * with JAXB, wrapping JAXB errors in MarshallerException.
 */
package com.pb.spectrum.ie.relationshipextractor;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.ie.components.nlp.common.configuration.RelationshipExtractionConfiguration;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SettingsBuilder {

	private Element element;
	
	public SettingsBuilder(final String settingsXml) throws ParserConfigurationException, SAXException, IOException {

		Document doc = XMLUtil.createDocument(settingsXml);
		this.element = doc.getDocumentElement();
	}	
	
	public RelationshipExtractionConfiguration build() throws MarshallerException {

		try {
			
			JAXBContext context = JAXBContext.newInstance(RelationshipExtractionConfiguration.class);
			Unmarshaller unMarshaller = context.createUnmarshaller();
			// The root element must map to the configuration class; each build call returns a new
			// instance.
			return (RelationshipExtractionConfiguration) unMarshaller.unmarshal(element);
		} catch (JAXBException e) {
			throw new MarshallerException(e);
		}

	}
	
}
