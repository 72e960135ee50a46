/*
 * Converts between XML strings and the TrainingOptions and ModelMetadata types with JAXB. Parsing
 * runs through a SAX reader with external general and parameter entities and external DTD loading
 * turned off, instead of the unmarshaller's default parser. Each call builds a new JAXBContext.
 */
package com.pb.spectrum.ie.model.util;

import com.pb.spectrum.ie.training.model.ModelMetadata;
import com.pb.spectrum.ie.training.model.TrainingOptions;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class IEUtil {

	/**
	 * Create TrainingOptions from the string
	 */
	public static TrainingOptions getTrainingOptions(String options) throws JAXBException,
			IOException {
		JAXBContext context = JAXBContext.newInstance(TrainingOptions.class);
		Unmarshaller unMarshaller = context.createUnmarshaller();

		// The string becomes a UTF-8 byte stream for the SAX input source.
		InputStream in = IOUtils.toInputStream(options, "UTF-8");
		// Wrapping the input in a SAXSource makes the unmarshaller parse with the configured
		// reader.
		return (TrainingOptions) unMarshaller.unmarshal(new SAXSource(createSecureReader(), new InputSource(in)));
	}

	// Reader that does not resolve external entities or DTDs
	private static XMLReader createSecureReader() throws JAXBException {
		// A factory that does not recognize one of these features throws a SAXException, which
		// surfaces here as a JAXBException.
		try {
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return parserFactory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException | SAXException e) {
			throw new JAXBException(e);
		}
	}

	/**
	 * Uses the marshaller's default properties, so the XML comes back as produced without
	 * formatting options set.
	 */
	public static String marshallTrainingOptions(TrainingOptions trainingOptions)
			throws JAXBException {

		JAXBContext context = JAXBContext.newInstance(TrainingOptions.class);
		Marshaller marshaller = context.createMarshaller();

		StringWriter stringWriter = new StringWriter();
		marshaller.marshal(trainingOptions, stringWriter);

		return stringWriter.toString();

	}

	/**
	 * Same steps as the training options case, but with a context bound to ModelMetadata.
	 */
	public static String marshallModelMetaData(ModelMetadata modelMetadata) throws JAXBException {

		JAXBContext context = JAXBContext.newInstance(ModelMetadata.class);
		Marshaller marshaller = context.createMarshaller();

		StringWriter stringWriter = new StringWriter();
		marshaller.marshal(modelMetadata, stringWriter);

		return stringWriter.toString();
	}
	
}
