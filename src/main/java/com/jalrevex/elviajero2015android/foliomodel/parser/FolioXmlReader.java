/*
 * Reads an article's Folio.xml into an ArticleDescriptor. It walks the direct children of the root
 * element, takes the text of title and description, and skips everything else. Parse and I/O
 * failures become FolioReaderException naming the page root. The stream is closed on every path.
 */
package com.jalrevex.elviajero2015android.foliomodel.parser;

import com.jalrevex.elviajero2015android.model.vo.ArticleDescriptor;
import com.jalrevex.elviajero2015android.utils.BaseXmlParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an article's Folio.xml: the title and description elements under its root element.
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {

	@Inject
	public FolioXmlReader() { }

	/**
	 * Reads and closes the stream.
	 */
	public ArticleDescriptor readArticleFolioXml(InputStream inputStream, File pageRoot, boolean isRightBinding) throws FolioReaderException {
		ArticleDescriptor descriptor = new ArticleDescriptor();
		try {
			XmlPullParser parser = createParser(inputStream);
			// Moves to the root start tag; its name is not checked, so any root element is
			// accepted.
			parser.nextTag();
			// The loop ends at the root's closing tag. A manifest with no title or description
			// leaves both fields at their defaults.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("title".equals(name)) {
					// If title appears more than once, the last one wins. For example,
					// <a><title>X</title><title>Y</title></a> yields "Y".
					descriptor.title = readXmlTextNoFail(parser);
				} else if ("description".equals(name)) {
					descriptor.description = readXmlTextNoFail(parser);
				} else {
					skipTag(parser);
				}
			}
		} catch (XmlPullParserException e) {
			throw new FolioReaderException("Cannot parse the manifest in " + pageRoot, e);
		} catch (IOException e) {
			throw new FolioReaderException("Cannot read the manifest in " + pageRoot, e);
		} finally {
			try {
				// A failure to close is ignored, so it cannot hide the result or an earlier
				// exception.
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return descriptor;
	}
}
