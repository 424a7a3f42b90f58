/*
 * Parses the entitlement server's XML reply into Entitlement objects. It requires an entitlements
 * root and reads the four attributes of each entitlement child in document order. Other children
 * are skipped. Parse and I/O failures are wrapped in EntitlementParserException, and the input
 * stream is closed whether parsing succeeds or fails.
 */
package com.jalrevex.elviajero2015android.entitlement;

import com.jalrevex.elviajero2015android.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the entitlement server's list:
 * {@code <entitlements><entitlement productId=".." type=".." subscriberId=".." subscriberType=".."/>..</entitlements>}.
 */
@Singleton
public class EntitlementParser extends BaseXmlParser {

	@Inject
	public EntitlementParser() { }

	/**
	 * The stream is closed on every path.
	 */
	public List<Entitlement> parseEntitlements(InputStream is) throws EntitlementParserException {
		List<Entitlement> entitlements = new ArrayList<Entitlement>();
		try {
			XmlPullParser parser = createParser(is);
			// Moves to the root start tag; leading whitespace and the XML declaration are passed
			// over.
			parser.nextTag();
			// A root with any other name throws XmlPullParserException, which becomes
			// EntitlementParserException below.
			parser.require(XmlPullParser.START_TAG, null, "entitlements");
			// nextTag returns END_TAG at the closing root tag, which ends the loop. An empty root
			// therefore yields an empty list.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if (parser.getName().equals("entitlement")) {
					Entitlement entitlement = new Entitlement();
					// A missing attribute is stored as null rather than rejected.
					entitlement.productId = parser.getAttributeValue(null, "productId");
					entitlement.type = parser.getAttributeValue(null, "type");
					entitlement.subscriberId = parser.getAttributeValue(null, "subscriberId");
					entitlement.subscriberType = parser.getAttributeValue(null, "subscriberType");
					entitlements.add(entitlement);
				}
				// Called for every child, entitlement or not, so the parser is past the child
				// before the next nextTag.
				skipTag(parser);
			}
		} catch (IOException e) {
			throw new EntitlementParserException(e);
		} catch (XmlPullParserException e) {
			throw new EntitlementParserException(e);
		} finally {
			try {
				// A failure to close is ignored, so it cannot hide the parsed list or an earlier
				// exception.
				is.close();
			} catch (IOException e) {
			}
		}
		return entitlements;
	}
}
