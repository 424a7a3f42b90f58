package com.jalrevex.elviajero2015android.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shared steps of the pull parsers that read server replies.
 */
public abstract class BaseXmlParser {

	protected XmlPullParser createParser(InputStream is) throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, null);
		return parser;
	}

	/**
	 * Reads the text of the element whose start tag is current and leaves the parser on its end
	 * tag. Text inside nested elements is skipped; an element without text gives "".
	 */
	protected String readXmlTextNoFail(XmlPullParser parser) throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		int depth = 1;
		while (depth > 0) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				depth++;
			} else if (eventType == XmlPullParser.END_TAG) {
				depth--;
			} else if (eventType == XmlPullParser.TEXT && depth == 1) {
				text.append(parser.getText());
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of document", parser, null);
			}
		}
		return text.toString().trim();
	}

	/**
	 * Skips the element whose start tag is current, through its end tag.
	 */
	protected void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
		readXmlTextNoFail(parser);
	}
}
