/*
 * Turns stage settings XML into an UnstructuredReaderConfig in two steps. The constructor parses
 * the string into a DOM and keeps its root element. build then unmarshals that element with JAXB
 * and lets FileUrlBuilderUtility fill in the file URLs. Only the string constructor sets the
 * element that build reads.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class UnstructuredReaderSettingsBuilder {

	private UnstructuredReaderConfig unstructuredReaderConfig;
	private Element element;
	protected ArrayList<URL> listOfURLs = new ArrayList<URL>();
	protected static final String FILE_PROTOCOL = "file";
	
	
	public UnstructuredReaderSettingsBuilder() throws Exception {
	}

	public UnstructuredReaderSettingsBuilder(String settingsXml)
			throws MarshallerException {
		try {
			element = XMLUtil.createDocument(settingsXml).getDocumentElement();

		} catch (ParserConfigurationException | SAXException | IOException e) {
			// All three parser failures are wrapped in MarshallerException, the one type that
			// UnstructuredReaderSetting.initialize turns into a validation error.
			throw new MarshallerException(e);
		}
	}

	public UnstructuredReaderConfig getContentExtractionConfiguration() {
		return this.unstructuredReaderConfig;
	}

	public UnstructuredReaderConfig build() throws MarshallerException {
		try {
			JAXBContext context = JAXBContext
					.newInstance(UnstructuredReaderConfig.class);
			Unmarshaller unMarshaller = context.createUnmarshaller();
			UnstructuredReaderConfig configuration = (UnstructuredReaderConfig) unMarshaller
					.unmarshal(element);
			// A MarshallerException from populate is not caught here and passes straight to the
			// caller.
			FileUrlBuilderUtility.populate(configuration);
			return configuration;
		} catch (JAXBException e) {
			throw new MarshallerException(e);
		}
	}

}
