/*
 * Sends a sign-in request to the configured direct entitlement endpoint and turns the reply into a
 * DirectEntitlementResponse. getToken reads the protocol version and host from SettingsService and
 * adds device identifiers from DeviceUtils. It opens the connection through HttpUtils and hands a
 * successful body to DirectEntitlementParser, which also builds the version 2 XML body. Missing
 * credentials, a missing host and a non-success status are logged, and the method still returns a
 * response rather than throwing.
 */
package com.jalrevex.elviajero2015android.entitlement;

import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.HttpUtils;
import com.jalrevex.elviajero2015android.utils.UriUtils;
import com.google.common.base.Strings;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * Signs in against the direct entitlement server and returns its response.
 * 
 */
@Singleton
public class DirectEntitlementService
{
	private HttpUtils _httpUtils;
	private SettingsService _settingsService;
	private DeviceUtils _deviceUtils;
	private DirectEntitlementParser _xmlParser;
	
	@Inject 
	public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService, 
			DeviceUtils deviceUtils, DirectEntitlementParser xmlParser)
	{
		_httpUtils = httpUtils;
		_settingsService = settingsService;
		_deviceUtils = deviceUtils;
		_xmlParser = xmlParser;
	}

	public DirectEntitlementResponse getToken(String emailAddress, String password) throws Exception
	{
		HttpURLConnection con = null;
		
		// Returned as is when no request is made, so callers then see httpResponseCode -1 and a
		// null token.
		DirectEntitlementResponse response = new DirectEntitlementResponse();

		if (Strings.isNullOrEmpty(emailAddress) == false &&
			Strings.isNullOrEmpty(password) == false)
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>(); 
			String method = "GET";
			String xmlPayload = null;

			// Append the username and password.
			int version = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");
			// Version 1 sends the credentials as request parameters of a GET. Version 2 switches
			// to POST with an XML body, where escaping turns an address like a&b into a&amp;b. Any
			// other version sends no credentials at all.
			if (version == 1)
			{
				params.add(new BasicNameValuePair("emailAddress", emailAddress));
				params.add(new BasicNameValuePair("password", password));
			}
			else if (version == 2)
			{
				method = "POST";
				xmlPayload = _xmlParser.createCredentialsPayload(emailAddress, password);
			}
			// Device identifiers are added for every version.
			params.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
			params.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
			params.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));
			
			try
			{
				String deHost = _settingsService.getString("Endpoints/DirectEntitlement");
				if (Strings.isNullOrEmpty(deHost) == false)
				{
					List<Header> headers = new ArrayList<Header>();
					headers.add(new BasicHeader("Accept", "application/xml"));
					con = _httpUtils.createConnection(UriUtils.combinePathParts(deHost, "/SignInWithCredentials"), 
						params, xmlPayload, headers, "application/xml", method, 0L);
					if (con != null)
					{
						con.connect();
						int statusCode = con.getResponseCode();
						// A parse error here propagates as DirectEntitlementParserException, after
						// the finally block has closed the connection.
						if (HttpUtils.isHttpSuccessful(statusCode))
						{
							response = _xmlParser.parseSignInResponse(con.getInputStream());
						}
						else
						{
							// Only the status code is set; token and errorCode stay null.
							response.httpResponseCode = statusCode;
							DpsLog.e(DpsLogCategory.ENTITLEMENT, "Unsuccessful response code [%d] received from direct entitlement server.", statusCode);
						}
					}
					else
					{
						DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", deHost);
					}
				}
				else
				{
					DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
				}
			}
			finally
			{
				// Disconnects on every path, including exceptions from connect or parsing.
				if (con != null){con.disconnect();}
			}
			// Keeps the result non-null for callers.
			if (response == null){response = new DirectEntitlementResponse();}
		}
		else
		{
			DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
		}
		return response;
	}
}
