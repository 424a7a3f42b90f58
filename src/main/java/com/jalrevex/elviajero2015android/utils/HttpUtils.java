package com.jalrevex.elviajero2015android.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * Builds HTTP connections.
 */
@Singleton
public class HttpUtils {

	@Inject
	public HttpUtils() { }

	/**
	 * Opens a connection for the request. The parameters always go in the query string, whatever
	 * the method; a non-null body is written as the request content, in UTF-8.
	 *
	 * @param timeoutMillis Connect and read timeout; 0 means none.
	 */
	public HttpURLConnection createConnection(String url, List<NameValuePair> params, String body, List<Header> headers,
			String contentType, String method, long timeoutMillis) throws IOException {
		String query = createQuery(params);
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout((int) timeoutMillis);
		connection.setReadTimeout((int) timeoutMillis);
		if (headers != null) {
			for (Header header : headers) {
				connection.setRequestProperty(header.getName(), header.getValue());
			}
		}
		if (body != null) {
			connection.setRequestProperty("Content-Type", contentType);
			connection.setDoOutput(true);
			OutputStream stream = connection.getOutputStream();
			try {
				stream.write(body.getBytes("UTF-8"));
			} finally {
				stream.close();
			}
		}
		return connection;
	}

	/**
	 * The parameters as a URL-encoded query string, without the '?'; a null value is sent empty.
	 */
	static String createQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (NameValuePair param : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=');
				if (param.getValue() != null) {
					query.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
		}
		return query.toString();
	}

	/**
	 * True for the 2xx status codes.
	 */
	public static boolean isHttpSuccessful(int statusCode) {
		return statusCode >= 200 && statusCode < 300;
	}
}
