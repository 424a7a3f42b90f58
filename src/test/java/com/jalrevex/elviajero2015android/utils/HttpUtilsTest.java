package com.jalrevex.elviajero2015android.utils;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class HttpUtilsTest {

	@Test
	public void putsThePostsParametersEncodedInTheQueryString() throws Exception {
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("emailAddress", "ana@example.com"),
			new BasicNameValuePair("q", "a b&c"), new BasicNameValuePair("uuid", null));
		HttpURLConnection connection = new HttpUtils().createConnection("http://localhost:8393/api?v=2", params, null,
			Collections.<Header>singletonList(new BasicHeader("Accept", "application/xml")), "application/xml", "POST", 0L);
		assertEquals("http://localhost:8393/api?v=2&emailAddress=ana%40example.com&q=a+b%26c&uuid=", connection.getURL().toString());
		assertEquals("POST", connection.getRequestMethod());
		assertEquals("application/xml", connection.getRequestProperty("Accept"));
	}
}
