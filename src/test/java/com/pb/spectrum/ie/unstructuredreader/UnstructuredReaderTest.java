/*
 * Reads documents through the Unstructured Reader as its source stage does and checks the preview
 * service, inside a ModuleHost per test. The preview service regenerates the settings XML from a
 * configuration. read then validates those settings and creates one data source reader per
 * matching URL, collecting records by file name. Text, HTML and PDF inputs cover section,
 * document, page and bookmark extraction, and a file whose type differs from the configured one
 * must fail.
 */
package com.pb.spectrum.ie.unstructuredreader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g1.dcg.host.ModuleHost;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.StageContext;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.RecordParseException;
import com.pb.spectrum.iosdk.datasource.ws.PreviewRecord;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.JAXB;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Unstructured Reader as the source stage runs it, behind its licence check, and its preview service.
 */
class UnstructuredReaderTest {

	@TempDir
	Path dir;

	private static UnstructuredReaderConfig config(String xml) {
		// Builds a configuration straight from XML with JAXB.
		return JAXB.unmarshal(new StringReader(xml), UnstructuredReaderConfig.class);
	}

	/**
	 * A minimal configuration with a source path or wildcard pattern, a document type and an
	 * extraction type.
	 */
	private static String xml(String source, String docType, String extractionType) {
		return "<unstructuredReaderConfig><docsSourceDirectory>" + source + "</docsSourceDirectory><docType>" + docType
				+ "</docType><extractionType>" + extractionType + "</extractionType></unstructuredReaderConfig>";
	}

	/** Records by file name, read as Source does: one reader a URL of the list. */
	private static Map<String, DataMap> read(ModuleHost host, String settingsXml) throws Exception {
		// The settings must initialize with no errors before their configuration is used.
		UnstructuredReaderSetting settings = new UnstructuredReaderSetting();
		assertTrue(settings.initialize(settingsXml).getErrors().isEmpty());
		UnstructuredReaderConfig configuration = settings.getUnstructuredReaderConfig();
		UnstructuredDataSourceReaderFactory factory = (UnstructuredDataSourceReaderFactory) host.getContext().getBean("IE.UnstructuredDataSourceReaderFactory");
		// A dynamic proxy stands in for the stage context, and every call on it returns null.
		StageContext context = (StageContext) Proxy.newProxyInstance(StageContext.class.getClassLoader(), new Class<?>[] {StageContext.class}, (p, m, a) -> null);
		// The TreeMap sorts records by file name, so "a.txt" comes before "b.txt" regardless of
		// read order.
		Map<String, DataMap> records = new TreeMap<>();
		// The loop iterates over a copy of the URL list and sets each URL on the same
		// configuration before creating that URL's reader.
		for (URL url : new ArrayList<>(configuration.getListOfURLs())) {
			configuration.setUrl(url);
			assertTrue(factory.accepts(configuration));
			DataSourceReader reader = factory.create(configuration, context);
			reader.init();
			// Each reader is read until it returns null.
			for (DataMap record; (record = reader.read()) != null;) {
				records.put((String) record.get("FileName"), record);
			}
		}
		return records;
	}

	@Test
	void readsEachMatchingFileWithTheRegeneratedFields() throws Exception {
		Files.writeString(dir.resolve("a.txt"), "First paragraph.\n\nSecond paragraph.\n");
		Files.writeString(dir.resolve("b.txt"), "Only one.");
		Files.writeString(dir.resolve("c.html"), "<html><head><title>Greeting</title></head><body><p>Hello</p></body></html>");
		try (ModuleHost host = new ModuleHost(0)) {
			UnstructuredReaderPreviewService preview = (UnstructuredReaderPreviewService) host.getContext().getBean("IE.UnstructuredReaderPreviewService");
			// The "*.txt" pattern matches a.txt and b.txt but not c.html.
			String settings = preview.regenerateFields(config(xml(dir + "/*.txt", "TEXT", "SECTION")));

			Map<String, DataMap> records = read(host, settings);
			assertEquals(List.of("a.txt", "b.txt"), new ArrayList<>(records.keySet()));
			DataMap a = records.get("a.txt");
			assertTrue(((String) a.get("ContentType")).startsWith("text/plain"), a.toString());
			// SECTION extraction splits a.txt at the blank line into sections numbered "1" and
			// "2", as strings.
			assertEquals(List.of(Map.of("SectionNo", "1", "SectionContents", "First paragraph."), Map.of("SectionNo", "2", "SectionContents", "Second paragraph.")),
					a.get("Contents"));

			// Metadata fields follow the document type; a file of another type than the configured one fails.
			settings = preview.regenerateFields(config(xml(dir + "/c.*", "HTML", "DOCUMENT")));
			// For HTML, Title and Contents are filled and Author is present, but PageCount is
			// absent.
			DataMap c = read(host, settings).get("c.html");
			assertEquals("Greeting", c.get("Title"));
			assertEquals("Hello", c.get("Contents"));
			assertTrue(c.containsKey("Author") && !c.containsKey("PageCount"), c.toString());
			// These settings skip regenerateFields, and the HTML file read as TEXT must raise
			// RecordParseException.
			assertThrows(RecordParseException.class, () -> read(host, xml(dir + "/c.*", "TEXT", "DOCUMENT")));
		}
	}

	@Test
	void previewsPdfPagesAndBookmarks() throws Exception {
		Path pdf = dir.resolve("book.pdf");
		// Builds a two-page PDF, one chapter per page, with a bookmark pointing to each page.
		try (PDDocument document = new PDDocument()) {
			PDDocumentOutline outline = new PDDocumentOutline();
			for (String chapter : new String[] {"Chapter one", "Chapter two"}) {
				PDPage page = new PDPage();
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.beginText();
					content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
					// The text starts 50 points from the left edge and 700 points up from the
					// bottom.
					content.newLineAtOffset(50, 700);
					content.showText(chapter + " text");
					content.endText();
				}
				PDOutlineItem item = new PDOutlineItem();
				item.setTitle(chapter);
				item.setDestination(page);
				outline.addLast(item);
			}
			document.getDocumentCatalog().setDocumentOutline(outline);
			document.save(pdf.toFile());
		}
		try (ModuleHost host = new ModuleHost(0)) {
			UnstructuredReaderPreviewService preview = (UnstructuredReaderPreviewService) host.getContext().getBean("IE.UnstructuredReaderPreviewService");
			// PAGE extraction gives the page number and its text. BOOKMARK with type ALL gives
			// each bookmark title and its page number.
			assertEquals(List.of(List.of("1", "Chapter one text"), List.of("2", "Chapter two text")), values(preview.getDocPreview(config(xml(pdf.toString(), "PDF", "PAGE"))).getRecords()));
			assertEquals(List.of(List.of("Chapter one", "1"), List.of("Chapter two", "2")), values(preview.getDocPreview(config(xml(pdf.toString(), "ALL", "BOOKMARK"))).getRecords()));
		}
	}

	private static List<List<String>> values(List<PreviewRecord> records) {
		List<List<String>> values = new ArrayList<>();
		records.forEach(record -> values.add(record.getValues()));
		return values;
	}
}
