/*
 * Extracts the type, metadata and content of one document through Apache Tika: the whole text, or
 * one record a page (PDF pages), a section (paragraphs set apart by blank lines) or a bookmark (PDF
 * outline entries, with the page each one opens).
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType;
import com.pb.spectrum.ie.components.unstructuredreader.config.ExtractionType;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.UnstructuredReaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.sax.ToXMLContentHandler;

/**
 * Every public read goes through parse with the caller's TikaInstanceWrapper, which parses a URL
 * only when it does not already hold it. So getDocType, getMetaData and getContent on one document
 * share one parse, and the next URL replaces the held state. Bookmark extraction also opens the
 * URL again, to load it with PDFBox.
 */
public class UnstructuredContentExtractor {
	/**
	 * Key of the content value in the output record, whether that value is text or a list of
	 * records.
	 */
	private static final String CONTENTS = "Contents";

	public TikaInstanceWrapper createTikaInstanceWrapper() {
		return new TikaInstanceWrapper();
	}

	/** The document's type as a DocumentType name, or its media type when it is none of them. */
	public String getDocType(UnstructuredReaderConfig config, TikaInstanceWrapper tika) throws UnstructuredContentExtractionException {
		// A content type may carry parameters: "text/html; charset=UTF-8" is cut to "text/html"
		// and gives HTML. Other text types, such as "text/plain", give TEXT, and unmatched
		// non-text types are returned as raw media types.
		String mediaType = parse(config.getUrl(), tika).get(Metadata.CONTENT_TYPE).split(";")[0];
		switch (mediaType) {
		case "application/pdf":
			return DocumentType.PDF.name();
		case "text/html":
		case "application/xhtml+xml":
			return DocumentType.HTML.name();
		case "application/vnd.ms-outlook":
			return DocumentType.OUTLOOK_MAIL.name();
		case "application/msword":
		case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
			return DocumentType.MS_WORD.name();
		default:
			return mediaType.startsWith("text/") ? DocumentType.TEXT.name() : mediaType;
		}
	}

	/**
	 * docType is compared with every name but ALL, so a raw media type such as "image/png", or the
	 * name "ALL" itself, gives false. A matched type passes when the configured type is ALL or the
	 * same type.
	 */
	public boolean supportedFileTypeMatch(DocumentType configured, String docType) {
		for (DocumentType type : DocumentType.values()) {
			if (type != DocumentType.ALL && type.name().equals(docType)) {
				return configured == DocumentType.ALL || configured == type;
			}
		}
		return false;
	}

	/**
	 * Each configured field adds one entry under its output name, in configuration order, and a
	 * value missing from the metadata is stored as null. Subject falls back to the title, and
	 * PageCount prefers the paged-media count over the office page count. The default case serves
	 * To.
	 */
	public void getMetaData(UnstructuredReaderConfig config, Map dataMap, TikaInstanceWrapper tika) throws UnstructuredContentExtractionException {
		Metadata metadata = parse(config.getUrl(), tika);
		for (OutputMetadataField field : config.getOutputMetadataFields()) {
			String value;
			switch (field.getStageField()) {
			case FileName:
				value = UnstructuredReaderUtil.getFileName(config.getUrl());
				break;
			case ContentType:
				value = metadata.get(Metadata.CONTENT_TYPE);
				break;
			case Title:
				value = metadata.get("dc:title");
				break;
			case Author:
				value = metadata.get("dc:creator");
				break;
			case Subject:
				value = metadata.get("dc:subject") != null ? metadata.get("dc:subject") : metadata.get("dc:title");
				break;
			case Keywords:
				value = metadata.get("meta:keyword");
				break;
			case CreationDate:
				value = metadata.get("dcterms:created");
				break;
			case LastModifiedDate:
				value = metadata.get("dcterms:modified");
				break;
			case PageCount:
				value = metadata.get("xmpTPg:NPages") != null ? metadata.get("xmpTPg:NPages") : metadata.get("meta:page-count");
				break;
			case From:
				value = metadata.get("Message-From");
				break;
			default:
				value = metadata.get("Message-To");
				break;
			}
			dataMap.put(field.getName(), value);
		}
	}

	/** Puts the content under "Contents": the text, or a list of records made by recordMap. */
	public void getContent(UnstructuredReaderConfig config, Map record, RecordMap recordMap, String docType, TikaInstanceWrapper tika)
			throws UnstructuredContentExtractionException {
		// Called only so that the wrapper is sure to hold this URL's XHTML.
		parse(config.getUrl(), tika);
		String html = tika.getHtml();
		ExtractionType extractionType = config.getExtractionType();
		// DOCUMENT stores one string. Every other extraction type stores a list, which may be
		// empty.
		if (extractionType == ExtractionType.DOCUMENT) {
			record.put(CONTENTS, toText(html));
			return;
		}
		List<Map> records = new ArrayList<Map>();
		if (extractionType == ExtractionType.BOOKMARK) {
			addBookmarks(config.getUrl(), recordMap, records);
		} else {
			boolean pages = extractionType == ExtractionType.PAGE;
			// Page divs are used when Tika emitted them. Otherwise the plain text is split on form
			// feeds for pages, and on blank lines for sections, where a line of only white space
			// also counts as blank.
			boolean pageDivs = pages && html.contains("<div class=\"page\">");
			String[] parts = pageDivs ? html.split("<div class=\"page\">") : toText(html).split(pages ? "\\f" : "\\n\\s*\\n");
			int number = 0;
			// When splitting on the div marker, part 0 is whatever comes before the first page, so
			// it is skipped and parts[1] becomes page 1.
			for (int i = pageDivs ? 1 : 0; i < parts.length; i++) {
				// A page ends at its last closing div; the outline may follow the last page.
				String text = pageDivs ? toText(parts[i].substring(0, parts[i].lastIndexOf("</div>"))) : parts[i].trim();
				// Empty sections are dropped without using up a number, so sections stay numbered
				// 1, 2, 3. Empty pages are kept, so page numbers follow the document.
				if (!pages && text.isEmpty()) {
					continue;
				}
				Map part = recordMap.CreateRecord();
				part.put(pages ? "PageNo" : "SectionNo", String.valueOf(++number));
				part.put(pages ? "PageContents" : "SectionContents", text);
				records.add(part);
			}
		}
		record.put(CONTENTS, records);
	}

	private void addBookmarks(URL url, RecordMap recordMap, List<Map> records) throws UnstructuredContentExtractionException {
		// The whole PDF is read into memory before loading, and any IOException from opening,
		// reading or loading is wrapped. A PDF without an outline gives an empty list.
		try (InputStream stream = url.openStream(); PDDocument document = Loader.loadPDF(IOUtils.toByteArray(stream))) {
			if (document.getDocumentCatalog().getDocumentOutline() != null) {
				addBookmarks(document, document.getDocumentCatalog().getDocumentOutline(), recordMap, records);
			}
		} catch (IOException e) {
			throw new UnstructuredContentExtractionException(e);
		}
	}

	private void addBookmarks(PDDocument document, PDOutlineNode node, RecordMap recordMap, List<Map> records) throws IOException {
		// The walk is depth first: each item is added before its children, so a chapter comes just
		// ahead of its subsections.
		for (PDOutlineItem item : node.children()) {
			PDPage page = item.findDestinationPage(document);
			Map bookmark = recordMap.CreateRecord();
			bookmark.put("Bookmark", item.getTitle());
			// PageNo is one-based, from the page's position in the document. It is null when the
			// item has no destination page.
			bookmark.put("PageNo", page == null ? null : String.valueOf(document.getPages().indexOf(page) + 1));
			records.add(bookmark);
			addBookmarks(document, item, recordMap, records);
		}
	}

	private static String toText(String html) {
		// Only text from the body tag on is kept, so head elements such as the title stay out of
		// the content. Without a body tag, the whole string is used.
		int body = html.indexOf("<body");
		// Block-closing tags and br become newlines before all other tags are stripped, so
		// "<p>A</p><p>B</p>" gives "A\nB" after trimming. Entities are unescaped last, so "&amp;"
		// becomes "&".
		String text = (body < 0 ? html : html.substring(body)).replaceAll("(?i)</p>|<br\\s*/?>|</h\\d>|</div>|</li>|</tr>", "\n")
				.replaceAll("<[^>]*>", "");
		return StringEscapeUtils.unescapeHtml(text).trim();
	}

	private Metadata parse(URL url, TikaInstanceWrapper tika) throws UnstructuredContentExtractionException {
		// A failed parse holds nothing new, so the same URL is parsed again on the next call. Any
		// exception, checked or not, is wrapped.
		if (!tika.holds(url)) {
			Metadata metadata = new Metadata();
			ToXMLContentHandler handler = new ToXMLContentHandler();
			try (InputStream stream = url.openStream()) {
				tika.getParser().parse(stream, handler, metadata, new ParseContext());
			} catch (Exception e) {
				throw new UnstructuredContentExtractionException(e);
			}
			tika.hold(url, metadata, handler.toString());
		}
		return tika.getMetadata();
	}
}
