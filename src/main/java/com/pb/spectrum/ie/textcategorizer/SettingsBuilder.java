/*
 * Parses a settings XML string into a DOM document when constructed, then unmarshals that
 * document's root element into a TextCategorizerConfiguration with JAXB when build is called. The
 * constructor must succeed before build can be used, and JAXB failures reach the caller as
 * MarshallerException.
 */
package com.pb.spectrum.ie.textcategorizer;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.ie.components.nlp.common.configuration.TextCategorizerConfiguration;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SettingsBuilder {

	/**
	 * Root element of the parsed settings document, set once in the constructor and read by each
	 * build call.
	 */
	private Element element;

	/**
	 * Constructor
	 * @param settingsXml
	 * @throws IOException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 */
	public SettingsBuilder(String settingsXml) throws ParserConfigurationException, SAXException, IOException {
		Document document = XMLUtil.createDocument(settingsXml);
		element = document.getDocumentElement();
	}

	/**
	 * Builds object form the xml
	 * 
	 * @return
	 * @throws MarshallerException
	 */
	public TextCategorizerConfiguration build() throws MarshallerException {
		try {
			// A new JAXB context is created on every call, so repeated builds each pay the context
			// setup cost.
			JAXBContext context = JAXBContext.newInstance(TextCategorizerConfiguration.class);
			Unmarshaller unMarshaller = context.createUnmarshaller();
			return (TextCategorizerConfiguration) unMarshaller.unmarshal(element);
		} catch (JAXBException e) {
			throw new MarshallerException(e);
		}
	}
}
