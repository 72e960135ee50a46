/*
 * Web service that backs the reader's design-time preview and field regeneration. getDocPreview
 * resolves the first input URL and detects the document's real type through the injected
 * extractor. It rejects the document if that type does not match the configured one; otherwise it
 * extracts content into an ordered map and converts the map into preview rows. regenerateFields
 * rebuilds the output metadata and content field lists from the configured document and extraction
 * types and returns the whole configuration as XML. Per-type metadata name sets are filled once in
 * the constructor, and both injected collaborators must be set before getDocPreview is called.
 */
package com.pb.spectrum.ie.unstructuredreader.impl;

import com.g1.cdq.util.xml.MarshallerException;
import com.g1.dcg.manager.Manager;
import com.pb.spectrum.api.fileserver.URLPreprocessor;
import com.pb.spectrum.ie.components.unstructuredreader.RecordHashMapCreator;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType;
import com.pb.spectrum.ie.components.unstructuredreader.config.ExtractionType;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.unstructuredreader.FileUrlBuilderUtility;
import com.pb.spectrum.ie.unstructuredreader.UnstructuredReaderPreviewService;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.HierarchicalField;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.ws.PreviewRecord;
import com.pb.spectrum.iosdk.datasource.ws.PreviewResponse;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

@Manager
@WebService(serviceName = "UnstructuredReaderPreviewService", endpointInterface = "com.pb.spectrum.ie.unstructuredreader.UnstructuredReaderPreviewService")
public class UnstructuredReaderPreviewServiceImpl implements
		UnstructuredReaderPreviewService {

	/**
	 * Injected via setter; it detects document types and extracts content. Only getDocPreview uses
	 * it, and the same holds for the URL preprocessor below.
	 */
	private UnstructuredContentExtractor unstructuredContentExtractor;
	private URLPreprocessor urlPreprocessor;
	/**
	 * Maximum characters kept when the document's content arrives as one string; for example, 5000
	 * characters of text are cut to the first 2048.
	 */
	public static final int DOCUMENT_PREVIEW_SIZE = 2048;
	/**
	 * Each set holds the enum constant names for one document type's metadata. regenerateFields
	 * filters StageMetadataField by name against them, so a stage field is offered only if a
	 * per-type constant carries exactly the same name.
	 */
	private Set<String> pdfMetadataFieldSet = new HashSet<String>();
	private Set<String> htmlMetadataFieldSet = new HashSet<String>();
	private Set<String> outlookMetadataFieldSet = new HashSet<String>();
	private Set<String> wordMetadataFieldSet = new HashSet<String>();
	private Set<String> textMetadataFieldSet = new HashSet<String>();
	/**
	 * Field-name parts combined in regenerateFields: PAGE + NUMBER gives "PageNo" and SECTION +
	 * CONTENTS gives "SectionContents". CONTENTS also names the list field and is the map key read
	 * by validateRecords.
	 */
	private static final String PAGE = "Page";
	private static final String SECTION = "Section";
	private static final String NUMBER = "No";
	private static final String CONTENTS = "Contents";
	private static final String BOOKMARK = "Bookmark";

	public void setUrlPreprocessor(URLPreprocessor urlPreprocessor) {
		this.urlPreprocessor = urlPreprocessor;
	}

	public void setUnstructuredContentExtractor(
			UnstructuredContentExtractor unstructuredContentExtractor) {
		this.unstructuredContentExtractor = unstructuredContentExtractor;
	}

	public UnstructuredReaderPreviewServiceImpl() {
		// The sets are filled here so they are ready before any call to regenerateFields.
		loadMetadataFields();
	}

	@Override
	public PreviewResponse getDocPreview(
			UnstructuredReaderConfig unstructuredReaderConfig)
			throws UnstructuredContentExtractionException {

		// Insertion-ordered map that getContent fills; validateRecords later reads its "Contents"
		// entry.
		Map<Object, Object> records = new LinkedHashMap<Object, Object>();
		TikaInstanceWrapper tikaInstanceWrapper = unstructuredContentExtractor
				.createTikaInstanceWrapper();
		try {
			// Builds the config's list of URLs; any failure is reported with a fixed message, and
			// the cause is not attached.
			FileUrlBuilderUtility.populate(unstructuredReaderConfig);
		} catch (MarshallerException e) {
			throw new UnstructuredContentExtractionException(
					"url marshler exception");
		}

		try {

			// Only the first URL is previewed; with an empty list the config keeps whatever URL it
			// already had.
			if (0 < unstructuredReaderConfig.getListOfURLs().size()) {
				unstructuredReaderConfig.setUrl(unstructuredReaderConfig
						.getListOfURLs().get(0));
			}

			// The preprocessed URL replaces the original, and an IOException from it becomes a
			// generic open-file error.
			unstructuredReaderConfig.setUrl(urlPreprocessor
					.preprocessUrl(unstructuredReaderConfig.getUrl()));

		} catch (IOException e) {
			throw new UnstructuredContentExtractionException(
					"Error on opening input file");
		}

		// The detected type string is checked against the configured DocumentType; content is
		// extracted only on a match, otherwise the request fails.
		String docType = unstructuredContentExtractor.getDocType(
				unstructuredReaderConfig, tikaInstanceWrapper);

		if (unstructuredContentExtractor.supportedFileTypeMatch(
				unstructuredReaderConfig.getDocType(), docType)) {

			unstructuredContentExtractor.getContent(unstructuredReaderConfig,
					records, new RecordHashMapCreator(), docType,
					tikaInstanceWrapper);
			return validateRecords(records);

		}

		else {
			throw new UnstructuredContentExtractionException(
					"Following file type is not supported.");
		}
	}

	/**
	 * Replaces the config's output field lists with freshly built ones and returns the full config
	 * as XML; a null config is rejected.
	 */
	@Override
	public String regenerateFields(
			UnstructuredReaderConfig unstructuredReaderConfig)
			throws UnstructuredContentExtractionException {


		if (null != unstructuredReaderConfig) {

			List<OutputMetadataField> outputMetadataFields = new ArrayList<OutputMetadataField>();
			List<OutputContentField> outputContentFields = new ArrayList<OutputContentField>();

			DocumentType documentType = unstructuredReaderConfig.getDocType();
			ExtractionType extractionType = unstructuredReaderConfig
					.getExtractionType();
			// Keep only the metadata fields that apply to the selected document type
			for (StageMetadataField smf : StageMetadataField.values()) {
				// Metadata fields follow enum order. PDF, HTML, OUTLOOK_MAIL, MS_WORD and TEXT
				// keep only names found in their matching set, ALL keeps every field, and any
				// other type adds none. A null document type throws a NullPointerException at the
				// switch.
				switch (documentType) {
				case PDF:
					if (pdfMetadataFieldSet.contains(smf.name()))
						createMetadataFields(outputMetadataFields, smf);
					break;
				case HTML:
					if (htmlMetadataFieldSet.contains(smf.name()))
						createMetadataFields(outputMetadataFields, smf);
					break;
				case OUTLOOK_MAIL:
					if (outlookMetadataFieldSet.contains(smf.name()))
						createMetadataFields(outputMetadataFields, smf);
					break;
				case MS_WORD:
					if (wordMetadataFieldSet.contains(smf.name()))
						createMetadataFields(outputMetadataFields, smf);
					break;
				case TEXT:
					if (textMetadataFieldSet.contains(smf.name()))
						createMetadataFields(outputMetadataFields, smf);
					break;
				case ALL:
					createMetadataFields(outputMetadataFields, smf);
					break;
				default:
					break;
				}
			}
			for (StageContentField scf : StageContentField.values()) {
				OutputContentField outputContentField = new OutputContentField();
				// DOCUMENT extraction adds one string field per StageContentField constant, named
				// after the constant. Other modes add a list field named "Contents" instead.
				if (extractionType.equals(ExtractionType.DOCUMENT)) {
					outputContentField.setName(scf.name());
					outputContentField.setType("string");
					outputContentField.setStageContentField(scf);
					outputContentFields.add(outputContentField);
				} else {

					String fieldName;
					// PAGE gives entries PageNo and PageContents, and BOOKMARK gives Bookmark and
					// PageNo. Every other extraction type falls back to SectionNo and
					// SectionContents.
					if (extractionType.equals(ExtractionType.PAGE)) {
						fieldName = PAGE;
					} else if (extractionType.equals(ExtractionType.BOOKMARK)) {
						fieldName = BOOKMARK;
					} else {
						fieldName = SECTION;
					}
					// Bookmarks are listed by name and page number instead of number and contents
					HierarchicalField fieldNo = new HierarchicalField(
							fieldName.equals(BOOKMARK) ? fieldName : fieldName
									+ NUMBER);
					HierarchicalField fieldContent = new HierarchicalField(
							fieldName.equals(BOOKMARK) ? "PageNo" : fieldName
									+ CONTENTS);
					List<HierarchicalField> contentFields = new ArrayList<HierarchicalField>();
					contentFields.add(fieldNo);
					contentFields.add(fieldContent);
					SchemaFieldType schemaField = new SchemaFieldType();
					schemaField.setName(CONTENTS);
					schemaField.setHierarchicalFields(contentFields);
					// Each list element is a "Contents" record holding the two fields above, and
					// the output field is tied to StageContentField.Contents.
					ListFieldType listField = new ListFieldType(CONTENTS,
							schemaField);
					OutputContentField outputField = new OutputContentField();
					outputField.setName(CONTENTS);
					outputField
							.setStageContentField(StageContentField.Contents);
					outputField.setFieldType(listField);
					outputContentFields.add(outputField);
				}
			}

			// The previous field lists are overwritten, not merged, before the whole config is
			// marshalled.
			unstructuredReaderConfig
					.setOutputMetadataFields(outputMetadataFields);
			unstructuredReaderConfig.setOutputContentFields(outputContentFields);
			return convertOutput(unstructuredReaderConfig);
		} else {
			throw new UnstructuredContentExtractionException(
					"configuration is Null");
		}
	}

	/**
	 * Metadata fields are named after the stage field constant and always typed "string".
	 */
	private void createMetadataFields(
			List<OutputMetadataField> outputMetadataFields, StageMetadataField smf) {
		OutputMetadataField outputMetadataField = new OutputMetadataField();
		outputMetadataField.setName(smf.name());
		outputMetadataField.setType("string");
		outputMetadataField.setStageField(smf);
		outputMetadataFields.add(outputMetadataField);
	}

	/**
	 * Marshals the full config with a fresh JAXB context; a JAXBException is rethrown as an
	 * extraction exception.
	 */
	private String convertOutput(
			UnstructuredReaderConfig unstructuredReaderConfig) throws UnstructuredContentExtractionException {
		StringWriter writer = new StringWriter();
		JAXBContext context;
		try {
			context = JAXBContext.newInstance(UnstructuredReaderConfig.class);
			Marshaller marshaller = context.createMarshaller();
			marshaller.marshal(unstructuredReaderConfig, writer);
		} catch (JAXBException e) {
			throw new UnstructuredContentExtractionException(e);
		}
		return writer.toString();
	}

	/**
	 * Turns the extracted map into preview rows. A String under "Contents" becomes one row of
	 * ["1", text cut to DOCUMENT_PREVIEW_SIZE]. Anything else is read as a list of maps, and each
	 * map becomes one row of its values in the map's own iteration order, with each value cast to
	 * String.
	 */
	private PreviewResponse validateRecords(Map<Object, Object> records) {
		List<List<Serializable>> finalRecords = new ArrayList<List<Serializable>>();
		List<Serializable> recordData = new ArrayList<Serializable>();
		Object object = records.get(CONTENTS);
		if (object instanceof String) {
			String value = (String) records.get(CONTENTS);
			recordData = new ArrayList<Serializable>();
			recordData.add("1");
			recordData
					.add(value.length() > DOCUMENT_PREVIEW_SIZE ? value
							.substring(0, DOCUMENT_PREVIEW_SIZE) : value);
			finalRecords.add(recordData);
		} else {
			List<Map> RecordList = (List) records.get(CONTENTS);
			for (Map map : RecordList) {
				recordData = new ArrayList<Serializable>();
				Set<Map.Entry> entries = map.entrySet();
				for (Map.Entry entry : entries) {
					String value = (String) entry.getValue();
					recordData.add(value);
				}
				finalRecords.add(recordData);
			}
		}

		PreviewResponse response = new PreviewResponse();
		// Rows are wrapped in the order they were built, one PreviewRecord each.
		for (List<Serializable> record : finalRecords) {
			response.addRecord(new PreviewRecord(record));
		}
		return response;
	}

	/**
	 * Copies the constant names of each per-type metadata enum into its set; it is called once
	 * from the constructor.
	 */
	private void loadMetadataFields() {
		for (UnstructuredReaderConstants.PDFMetadataFields pdfMetadataField : UnstructuredReaderConstants.PDFMetadataFields
				.values()) {
			pdfMetadataFieldSet.add(pdfMetadataField.name());
		}

		for (UnstructuredReaderConstants.HTMLMetadataFields htmlMetadataField : UnstructuredReaderConstants.HTMLMetadataFields
				.values()) {
			htmlMetadataFieldSet.add(htmlMetadataField.name());
		}

		for (UnstructuredReaderConstants.OutlookMetadataFields outlookMetadataField : UnstructuredReaderConstants.OutlookMetadataFields
				.values()) {
			outlookMetadataFieldSet.add(outlookMetadataField.name());
		}

		for (UnstructuredReaderConstants.WordMetadataFields wordMetadataField : UnstructuredReaderConstants.WordMetadataFields
				.values()) {
			wordMetadataFieldSet.add(wordMetadataField.name());
		}

		for (UnstructuredReaderConstants.TextMetadataFields textMetadataField : UnstructuredReaderConstants.TextMetadataFields
				.values()) {
			textMetadataFieldSet.add(textMetadataField.name());
		}

	}
}
