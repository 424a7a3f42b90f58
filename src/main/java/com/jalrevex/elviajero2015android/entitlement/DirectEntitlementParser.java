package com.jalrevex.elviajero2015android.entitlement;

import com.jalrevex.elviajero2015android.utils.BaseXmlParser;
import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This Class serves as the XML Parser for the Direct Entitlement Service.
 * 
 */
@Singleton
public class DirectEntitlementParser extends BaseXmlParser
{
	@Inject
	DirectEntitlementParser()
	{
	}

	/**
	 * Creates the signIn credentials payload in the correct XML string format.
	 * 
	 * @param emailAddress
	 *            The users email address or id.
	 * @param password
	 *            The users password.
	 * @return The payload in the correct XML format.
	 */
	public String createCredentialsPayload(String emailAddress, String password) throws DirectEntitlementParserException
	{
		Escaper xmlEscaper = XmlEscapers.xmlContentEscaper();
		// A null Locale applies no localization. Each value is XML-escaped so characters such as &
		// or < in credentials cannot break the payload, and a null value becomes an empty element.
		return String.format((Locale)null, "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>", 
			xmlEscaper.escape(emailAddress == null ? "" : emailAddress), 
			xmlEscaper.escape(password == null ? "" : password));
	}
	
	/**
	 * Parses the signIn response from the server.
	 * 
	 * @param is The response stream.
	 * @return The DirectEntitlementResponse object.
	 */
	public DirectEntitlementResponse parseSignInResponse(InputStream is) throws DirectEntitlementParserException
	{
		DirectEntitlementResponse response = new DirectEntitlementResponse();

		try
		{
			// A null stream returns the default response: httpResponseCode -1, token and errorCode
			// null.
			if (is != null) 
			{
				XmlPullParser parser = createParser(is);
		        // Iteration stops at the first END_TAG returned by next(). Each branch below must
		        // consume its own element's end tag, or the loop ends early.
		        while (parser.next() != XmlPullParser.END_TAG) {
		            if (parser.getEventType() != XmlPullParser.START_TAG) {
		                continue;
		            }
		            String name = parser.getName();
		            if (name.equals("result")) 
		            {
		            	// A missing or non-numeric httpResponseCode attribute throws
		            	// NumberFormatException, which is rethrown below as
		            	// DirectEntitlementParserException.
		            	response.httpResponseCode = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
		            	response.errorCode = parser.getAttributeValue(null, "errorCode");
		            } 
		            else if (name.equals("authToken")) 
		            {
		            	response.token = readXmlTextNoFail(parser);
		            } 
		            else 
		            {
		                skipTag(parser);
		            }
		        }
			}
		}
		catch (IOException ex)
		{
			throw new DirectEntitlementParserException(ex);
		}
		catch (XmlPullParserException ex)
		{
			throw new DirectEntitlementParserException(ex);
		}
		catch (NumberFormatException ex)
		{
			throw new DirectEntitlementParserException(ex);
		}
		finally
		{
			// The stream is closed on every path, including failures. Close errors are swallowed
			// so they cannot replace the result or the parse exception.
			if (is != null)
			{
				try{is.close();}
				catch (Exception ex){}
			}
		}

		return response;
	}
}
