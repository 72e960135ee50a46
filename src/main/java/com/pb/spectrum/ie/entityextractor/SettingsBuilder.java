/*
 * Turns a settings XML string into an EntityExtractionConfiguration with JAXB: the constructor
 * parses the string into a DOM and keeps its root element, and build unmarshals that element.
 */
package com.pb.spectrum.ie.entityextractor;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.ie.components.nlp.common.configuration.EntityExtractionConfiguration;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This class build the configuration which holds the necessary values
 *
 */

public class SettingsBuilder {
	private Element element;

	/**
	 * Parsing happens here, so malformed XML fails at construction with a parser or I/O exception
	 * rather than in build.
	 */
	public SettingsBuilder(String settingsXml)
			throws ParserConfigurationException, SAXException, IOException {
		this.element = XMLUtil.createDocument(settingsXml).getDocumentElement();
	}

	public EntityExtractionConfiguration build() throws MarshallerException {
		try {
			// A new JAXB context is created on every call, so build can be called repeatedly on
			// the same element and returns a new object each time.
			final JAXBContext jaxbContext = JAXBContext.newInstance(EntityExtractionConfiguration.class);
			final Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();
			return (EntityExtractionConfiguration) unMarshaller.unmarshal(element);
		} catch (JAXBException jaxbException) {
			// JAXB errors are wrapped so callers only see MarshallerException.
			throw new MarshallerException(jaxbException);
		}
	}
}
